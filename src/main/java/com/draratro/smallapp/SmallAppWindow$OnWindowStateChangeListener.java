package com.draratro.smallapp;

public interface SmallAppWindow$OnWindowStateChangeListener {
        /**
         * Receives the state the window has just switched to.
         */
        void onWindowStateChanged(SmallAppWindow$WindowState newState);
    }
