package com.fenlerel.msdict.viewer;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the placeholder in the banner's place while no ad is loaded, and the banner once one is.
 */
class BannerAdListener extends AdListener {
    final MainActivity activity;

    BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.swapView(activity.bannerView, activity.bannerPlaceholder);
    }

    @Override
    public void onAdLoaded() {
        activity.swapView(activity.bannerPlaceholder, activity.bannerView);
    }
}
