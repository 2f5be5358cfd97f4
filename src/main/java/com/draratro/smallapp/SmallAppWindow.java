package com.draratro.smallapp;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * As written, every method here throws a RuntimeException. None of them may be reached at run time
 * without an exception handler.
 */
public class SmallAppWindow {

    /*
     * Returns the current attributes of the small app's window.
     */
    public final SmallAppWindow$Attributes getAttributes() {
        throw new RuntimeException("stub");
    }

    /*
     * Returns the current state of the small app's window.
     */
    public final SmallAppWindow$WindowState getWindowState() {
        throw new RuntimeException("stub");
    }

    /*
     * Sets the custom header view for the small app's window.
     */
    public void setHeaderView(View headerView) {
        throw new RuntimeException("stub");
    }

    /*
     * Sets the background drawable for the small app's window.
     */
    public void setBackgroundDrawable(Drawable background) {
        throw new RuntimeException("stub");
    }

    /*
     * Changes the attributes of the small app's window.
     */
    public void setAttributes(SmallAppWindow$Attributes a) {
        throw new RuntimeException("stub");
    }

    /*
     * Switches the state of the small app's window.
     */
    public void setWindowState(SmallAppWindow$WindowState state) {
        throw new RuntimeException("stub");
    }

    /*
     * Sets the system theme for the small app's window.
     */
    public void setWindowTheme(int theme) {
        throw new RuntimeException("stub");
    }

    /*
     * Sets the listener to be called when the small app's window focus changes.
     */
    public void setOnWindowFocusChangeListener(SmallAppWindow$OnWindowFocusChangeListener listener) {
        throw new RuntimeException("stub");
    }

    /*
     * Sets the listener to be called when the small app's window state changes.
     */
    public void setOnWindowStateChangeListener(SmallAppWindow$OnWindowStateChangeListener listener) {
        throw new RuntimeException("stub");
    }

    /*
     * Sets the soft input mode on the small app's window.
     */
    public void setSoftInputMode(int mode) {
        throw new RuntimeException("stub");
    }
}
