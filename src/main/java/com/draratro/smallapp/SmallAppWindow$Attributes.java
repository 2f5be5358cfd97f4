package com.draratro.smallapp;

public class SmallAppWindow$Attributes {
        public int flags;

        public int width;
        public int height;

        public int minWidth;
        public int minHeight;

        public int maxWidth;
        public int maxHeight;

        public static final int FLAG_NO_TITLEBAR = 0x00000001;
        public static final int FLAG_RESIZABLE = 0x00000002;
        /**
         * Single-bit values that combine with | into flags. For example, FLAG_NO_TITLEBAR |
         * FLAG_RESIZABLE is 3.
         */
        public static final int FLAG_HARDWARE_ACCELERATED = 0x00000004;

        /**
         * The constructor throws a RuntimeException, so no instance can be created from this
         * class.
         */
        public SmallAppWindow$Attributes() {
            throw new RuntimeException("stub");
        }
    }
