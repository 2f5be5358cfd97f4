// Stand-in for Google Mobile Vision's Frame (com.google.android.gms.vision): one camera image with
// its size. The image data is NV21, whose first width*height bytes are the grey levels.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {

    public static class Metadata {
        int width;
        int height;
        int format;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        final Frame frame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.data = data;
            frame.metadata.width = width;
            frame.metadata.height = height;
            frame.metadata.format = format;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }

    ByteBuffer data;
    final Metadata metadata = new Metadata();

    public Metadata getMetadata() {
        return metadata;
    }

    public ByteBuffer getGrayscaleImageData() {
        return data;
    }
}
