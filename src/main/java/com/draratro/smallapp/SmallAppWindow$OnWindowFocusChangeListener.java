package com.draratro.smallapp;

public interface SmallAppWindow$OnWindowFocusChangeListener {
        /**
         * hasFocus is true when the window gains focus and false when it loses focus.
         */
        void onWindowFocusChanged(boolean hasFocus);
    }
