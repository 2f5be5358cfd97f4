package com.draratro.smallapp;

/**
 * Compile-time constants, so their values are inlined into the code of callers compiled against
 * them.
 */
public final class R$style$Theme {
        public static final int Light = -2;
        public static final int Dark = -1;
    }
