package com.fenlerel.msdict.viewer;

import android.view.View;

/**
 * A tap on the banner placeholder opens the buy screen.
 */
class AdBannerClickListener implements View.OnClickListener {
    final MainActivity activity;

    AdBannerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBuyScreen();
    }
}
