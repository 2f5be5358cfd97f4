// Stand-in for the phone maker's small-app host SDK (com.draratro.smallapp): the base class of a
// small app. The host attaches a base context, calls onCreate and shows the window's content.
package com.draratro.smallapp;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

public class SmallApplication extends ContextWrapper {

    SmallAppWindow window = new SmallAppWindow();
    View contentView;

    public SmallApplication() {
        super(null);
    }

    /*
     * Called by the host with the context the small app runs in.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public SmallAppWindow getWindow() {
        return window;
    }

    public void setContentView(int layoutResID) {
        contentView = LayoutInflater.from(this).inflate(layoutResID, null);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /*
     * Closes the small app's window; the host destroys the small app.
     */
    public void finish() {
        onDestroy();
    }

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    /*
     * Returns true when the small app handles the change in place, false to have it restarted.
     */
    protected boolean onSmallAppConfigurationChanged(Configuration newConfig) {
        return false;
    }
}
