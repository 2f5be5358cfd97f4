// Stand-in for Google Mobile Vision's TextRecognizer (com.google.android.gms.vision.text): each
// frame's grey image goes to Debian's tesseract (package tesseract-ocr), and the words and boxes
// of its tsv output become one TextBlock per tesseract block.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class TextRecognizer extends Detector<TextBlock> {

    public static class Builder {
        /**
         * The context is ignored in this stub, whereas the real builder uses it to set up the
         * recognizer.
         */
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }

    @Override
    public boolean isOperational() {
        // In this stub, being operational means that an executable tesseract exists in a PATH
        // directory, whereas Mobile Vision reports whether its on-device text recognition
        // dependencies are available.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            if (new File(dir, "tesseract").canExecute())
                return true;
        }
        return false;
    }

    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        ByteBuffer grey = frame.getGrayscaleImageData();
        byte[] pixels = new byte[width * height];
        grey.rewind();
        grey.get(pixels);
        try {
            Process process = new ProcessBuilder("tesseract", "stdin", "stdout", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // The grey image goes in as a binary PGM.
            OutputStream out = process.getOutputStream();
            out.write(("P5\n" + width + " " + height + "\n255\n").getBytes("US-ASCII"));
            out.write(pixels);
            out.close();

            // Columns: level page block paragraph line word left top width height conf text;
            // level 5 rows are words.
            SparseArray<StringBuilder> texts = new SparseArray<>();
            SparseArray<Rect> boxes = new SparseArray<>();
            SparseArray<String> lines = new SparseArray<>();
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String row;
            while ((row = in.readLine()) != null) {
                String[] f = row.split("\t");
                if (f.length < 12 || !f[0].equals("5") || f[11].trim().isEmpty())
                    continue;
                int block = Integer.parseInt(f[2]);
                String line = f[3] + "." + f[4];
                int left = Integer.parseInt(f[6]);
                int top = Integer.parseInt(f[7]);
                Rect box = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
                StringBuilder text = texts.get(block);
                if (text == null) {
                    texts.put(block, new StringBuilder(f[11]));
                    boxes.put(block, box);
                } else {
                    text.append(line.equals(lines.get(block)) ? " " : "\n").append(f[11]);
                    boxes.get(block).union(box);
                }
                lines.put(block, line);
            }
            process.waitFor();
            for (int i = 0; i < texts.size(); i++)
                blocks.put(texts.keyAt(i), new TextBlock(texts.valueAt(i).toString(), boxes.valueAt(i)));
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return blocks;
    }
}
