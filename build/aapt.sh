#!/bin/bash
# Unpacks the AARs (copied to target/aars) into target/classes and builds R and the
# resource apk with Debian's aapt against Debian's framework-res.apk.
set -e
python3 "$(dirname "$0")/public.py"
cd "$(dirname "$0")/.."
T="${1:-target}"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
S=(); P=()
for a in "$T"/aars/*.aar; do
  d="$T"/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T"/classes; rm -rf "$T"/classes/META-INF; fi
  fi
  # The androidx AARs come with play-services; the support library's resources stand for theirs.
  case "$d" in */androidx.*) continue;; esac
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && P+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T"/generated-sources/r -F "$T"/resources.apk --extra-packages "$(IFS=:; echo "${P[*]}")"
