/*
 * Reads the dictionary markup in three ways: toPlainText strips the tags, format builds headword
 * spans, and parse builds the Node children of an article. All three scan with TAG and pass the
 * text between tags through unescape.
 */
package com.fenlerel.msdict.viewer.text;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.fenlerel.richtext.Node;
import com.fenlerel.richtext.Style;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The dictionaries' markup: text with the tags <b>, <i>, <sym> (symbol font), <p>, <br/>,
 * <a href="link">, <anchor name="n"/>, <img src="link"/>, and the entities &lt; &gt; &amp;.
 */
public class TextMarkup {
    /**
     * Group 1 is the closing slash, 2 the tag name, 3 the double-quoted attributes and 4 the
     * self-closing slash. A tag in any other form, such as one with single-quoted values, does not
     * match and stays in the text.
     */
    static final Pattern TAG = Pattern.compile("<(/?)(\\w+)((?:\\s+\\w+=\"[^\"]*\")*)\\s*(/?)>");
    static final Pattern ATTR = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    public static String toPlainText(String markup) {
        if (markup == null)
            return null;
        // Tags are removed before entities are decoded, so an escaped "&lt;b&gt;" survives as the
        // literal text "<b>".
        return unescape(TAG.matcher(markup).replaceAll(""));
    }

    static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** Bold, italic and symbol-font spans for headword markup. */
    public static CharSequence format(String markup, Typeface symbolFont) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        List<Integer> starts = new ArrayList<>();
        Matcher m = TAG.matcher(markup);
        int pos = 0;
        // Opening tags push the current length, and closing tags pop the latest one whatever their
        // name. Self-closing tags add nothing. For example, "<b>a</b>c" pushes 0, pops it after
        // "a" and sets bold on 0..1.
        while (m.find()) {
            sb.append(unescape(markup.substring(pos, m.start())));
            pos = m.end();
            if (!m.group(4).isEmpty())
                continue;
            if (m.group(1).isEmpty()) {
                starts.add(sb.length());
                continue;
            }
            int start = starts.remove(starts.size() - 1);
            // The name of the closing tag picks the span: b gives bold, i gives italic, and any
            // other name gives the symbol font, or no span when no font is given.
            Object span = m.group(2).equals("b") ? new StyleSpan(Typeface.BOLD)
                    : m.group(2).equals("i") ? new StyleSpan(Typeface.ITALIC)
                    : symbolFont != null ? new TypefaceSpan(symbolFont) : null;
            if (span != null)
                sb.setSpan(span, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sb.append(unescape(markup.substring(pos)));
        return sb;
    }

    /**
     * Appends the nodes of markup to parent: text 1, paragraph 2, styled span 3 (font style
     * 1 bold, 2 italic, 4 symbol), link 7 (attribute 1), break 10, image 13 (attribute 4), anchor
     * 14 (attribute 2).
     */
    public static void parse(String markup, Node parent) {
        Matcher m = TAG.matcher(markup);
        int pos = 0;
        while (m.find()) {
            if (m.start() > pos)
                parent.addChild(1).setText(unescape(markup.substring(pos, m.start())));
            pos = m.end();
            // A closing tag only climbs one level, so nesting follows the order of the tags, not
            // their names.
            if (!m.group(1).isEmpty()) {
                parent = parent.getParent();
                continue;
            }
            Matcher a = ATTR.matcher(m.group(3));
            String value = a.find() ? unescape(a.group(2)) : null;
            Node node;
            switch (m.group(2)) {
                case "p": node = parent.addChild(2); break;
                case "a": node = parent.addChild(7); node.setAttribute(1, value); break;
                case "br": node = parent.addChild(10); break;
                case "img": node = parent.addChild(13); node.setAttribute(4, value); break;
                case "anchor": node = parent.addChild(14); node.setAttribute(2, value); break;
                default:
                    node = parent.addChild(3);
                    node.setStyle(Style.create());
                    // Any name other than p, a, br, img or anchor becomes a styled span: b gives
                    // 1, i gives 2, and every other name, such as sym, gives 4.
                    node.getStyle().fontStyle = m.group(2).equals("b") ? 1 : m.group(2).equals("i") ? 2 : 4;
            }
            // Self-closing tags stay leaves; other tags become the parent of everything up to
            // their closing tag.
            if (m.group(4).isEmpty())
                parent = node;
        }
        if (pos < markup.length())
            parent.addChild(1).setText(unescape(markup.substring(pos)));
    }
}
