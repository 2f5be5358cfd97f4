// Stand-in for the phone maker's small-app host SDK (com.draratro.smallapp): its theme constants.
package com.draratro.smallapp;

public final class R {
    /**
     * Declares no members of its own.
     */
    public static final class style {
        /**
         * Compile-time constants, so their values are inlined into the code of callers compiled against
         * them.
         */
        public static final class Theme {
            public static final int Light = -2;
            public static final int Dark = -1;
        }
    }
}
