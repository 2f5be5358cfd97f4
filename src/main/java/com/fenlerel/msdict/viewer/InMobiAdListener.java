/*
 * Swaps an InMobi banner with its placeholder on whichever screen created the listener. Each
 * constructor sets exactly one of the two activity fields, and the other stays null.
 */
package com.fenlerel.msdict.viewer;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

/**
 * InMobi banner of either screen: the placeholder stands in for the banner while no ad is loaded.
 */
class InMobiAdListener implements IMAdListener {
    MainActivity mainActivity;
    WordDayActivity wordDayActivity;

    InMobiAdListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    InMobiAdListener(WordDayActivity activity) {
        this.wordDayActivity = activity;
    }

    @Override
    public void onAdRequestCompleted(IMAdView adView) {
        // A loaded ad takes the placeholder's place; the null check picks the screen.
        if (mainActivity != null)
            mainActivity.swapView(mainActivity.bannerPlaceholder, adView);
        else
            wordDayActivity.swapView(wordDayActivity.adBannerImage, adView);
    }

    @Override
    public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode) {
        // On failure, the placeholder returns in place of the ad view.
        if (mainActivity != null)
            mainActivity.swapView(adView, mainActivity.bannerPlaceholder);
        else
            wordDayActivity.swapView(adView, wordDayActivity.adBannerImage);
    }
}
