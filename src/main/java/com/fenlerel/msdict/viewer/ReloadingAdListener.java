package com.fenlerel.msdict.viewer;

import com.google.android.gms.ads.AdListener;

/**
 * Asks for the next interstitial once the shown one is closed.
 */
class ReloadingAdListener extends AdListener {
    final MainActivity activity;

    ReloadingAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitialAd();
    }
}
