package com.fenlerel.msdict.viewer;

import com.google.android.gms.ads.AdListener;

/**
 * Word-of-the-day banner: the placeholder stands in for the banner while no ad is loaded.
 */
class AdMobListener extends AdListener {
    final WordDayActivity activity;

    AdMobListener(WordDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.swapView(activity.adView, activity.adBannerImage);
    }

    @Override
    public void onAdLoaded() {
        activity.swapView(activity.adBannerImage, activity.adView);
    }
}
