// Stand-in for the phone maker's small-app host SDK (com.draratro.smallapp): its theme constants.
package com.draratro.smallapp;

public final class R {
    public static final class style {
        public static final class Theme {
            public static final int Light = -2;
            public static final int Dark = -1;
        }
    }
}
