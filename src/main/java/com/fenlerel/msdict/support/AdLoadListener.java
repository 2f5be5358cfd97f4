/*
 * Ad listener that swaps the placeholder out for the ad once it loads and, when swapOnFailure is
 * set, puts the placeholder back if loading fails. AdUtils.replaceView does nothing unless the
 * incoming view is detached and the outgoing one is attached.
 */
package com.fenlerel.msdict.support;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdLoadListener extends AdListener
{
    final View placeholderView;
    final View adView;
    final boolean swapOnFailure;
    
    AdLoadListener(View placeholderView, View adView, boolean swapOnFailure)
    {
        super();
        this.placeholderView = placeholderView;
        this.adView = adView;
        this.swapOnFailure = swapOnFailure;
    }
    
    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        super.onAdFailedToLoad(errorCode);
        if (swapOnFailure)
	        // if the load fails, show the placeholder instead of the ad
	        AdUtils.replaceView(adView, placeholderView);
    }
    
    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();
        AdUtils.replaceView(placeholderView, adView);
    }
}
