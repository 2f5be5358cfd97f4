// Stand-in for the phone maker's small-app host SDK (com.draratro.smallapp), which is not served by
// any registry: the window keeps its attributes, header, theme, state and listeners as plain state.
package com.draratro.smallapp;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The small app's window as the host keeps it: every setter stores its value, every getter returns
 * what was stored.
 */
public class SmallAppWindow {

    public static class Attributes {
        public int flags;

        public int width;
        public int height;

        public int minWidth;
        public int minHeight;

        public int maxWidth;
        public int maxHeight;

        public static final int FLAG_NO_TITLEBAR = 0x00000001;
        public static final int FLAG_RESIZABLE = 0x00000002;
        public static final int FLAG_HARDWARE_ACCELERATED = 0x00000004;

        public Attributes() {
        }
    }

    public interface OnWindowFocusChangeListener {
        /**
         * hasFocus is true when the window gains focus and false when it loses focus.
         */
        void onWindowFocusChanged(boolean hasFocus);
    }

    public interface OnWindowStateChangeListener {
        /**
         * Receives the state the window has just switched to.
         */
        void onWindowStateChanged(WindowState newState);
    }

    /*
     * The states the host can put the small app's window in.
     */
    public enum WindowState {
        NORMAL, MINIMIZED, FITTED
    }

    Attributes attributes = new Attributes();
    WindowState windowState = WindowState.NORMAL;
    View headerView;
    Drawable background;
    int theme;
    int softInputMode;
    OnWindowFocusChangeListener focusChangeListener;
    OnWindowStateChangeListener stateChangeListener;

    /*
     * Returns the current attributes of the small app's window.
     */
    public final Attributes getAttributes() {
        return attributes;
    }

    /*
     * Returns the current state of the small app's window.
     */
    public final WindowState getWindowState() {
        return windowState;
    }

    /*
     * Sets the custom header view for the small app's window.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /*
     * Sets the background drawable for the small app's window.
     */
    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
    }

    /*
     * Changes the attributes of the small app's window.
     */
    public void setAttributes(Attributes a) {
        attributes = a;
    }

    /*
     * Switches the state of the small app's window.
     */
    public void setWindowState(WindowState state) {
        windowState = state;
        if (stateChangeListener != null)
            stateChangeListener.onWindowStateChanged(state);
    }

    /*
     * Sets the system theme for the small app's window.
     */
    public void setWindowTheme(int theme) {
        this.theme = theme;
    }

    /*
     * Sets the listener to be called when the small app's window focus changes.
     */
    public void setOnWindowFocusChangeListener(OnWindowFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    /*
     * Sets the listener to be called when the small app's window state changes.
     */
    public void setOnWindowStateChangeListener(OnWindowStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /*
     * Sets the soft input mode on the small app's window.
     */
    public void setSoftInputMode(int mode) {
        softInputMode = mode;
    }
}
