package com.fenlerel.msdict.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.inmobi.androidsdk.IMAdView;
import com.fenlerel.billing.BillingUtils;
import com.fenlerel.license.check.LicenseCheck;
import com.fenlerel.msdict.viewer.LayoutIds;
import com.fenlerel.msdict.viewer.MainActivity;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

public class AdUtils {

    /**
     * The swap happens only when withThis is detached and replaceThis is attached; otherwise the
     * call does nothing, so repeated calls are harmless. withThis is appended at the end of the
     * parent, not at replaceThis's index.
     */
    public static void replaceView(View replaceThis, View withThis) 
    {
        if (withThis == null || withThis.getParent() != null)
            return;
        
        if (replaceThis == null || replaceThis.getParent() == null)
            return;
        
        ViewGroup parent = (ViewGroup) replaceThis.getParent();
        
        parent.removeView(replaceThis);
        parent.addView(withThis);
    }

    /**
     * Ads are shown only when a MainActivity instance exists, billing reports ad support and the
     * Play services check passes.
     */
    public static boolean shouldShowAds(Context context)
    {
        boolean showAds = false;
        
        if (MainActivity.getInstance() != null) 
        {
            LicenseCheck licenseIsAd = new LicenseCheck();
            boolean doneBillingMiser = BillingUtils.isAdSupported(MainActivity.getInstance()); 
            
            boolean licenseCheck = (licenseIsAd != null && licenseIsAd
                    .isLicensed(MainActivity.getInstance()));
            
            if (doneBillingMiser && MainActivity.checkPlayServices())
                showAds = true;
        }
        
        return showAds;
    }
    
    /**
     * @param refresh whether to refresh the ad view that is already shown
     * @param adContainer the layout that a newly created ad view is added to
     * @param topView the ad view that is being displayed, or null to create one
     * @param topPlaceholder the placeholder shown in place of the ad
     * @param context the context needed to create new views and obtain resources
     * @param adWidth in dips
     * @param adHeight in dips
     * @param adUnitId the ad unit.
     * @param swapViews whether the ad and its placeholder replace each other
     */
    public static void showAd(boolean refresh,
            View adContainer,
            View topView,
            View topPlaceholder,
            Context context,
            int adWidth,
            int adHeight,
            String adUnitId,
            boolean swapViews)
    {
        // Keeps a view created in this call from loading a second time in the refresh step below.
        boolean adCreated = false;
        
        if (!shouldShowAds(context)) 
        {
            // With ads off, only an existing ad view is hidden; the placeholder is left as it is.
            if (topView != null)
                topView.setVisibility(View.GONE);
        }
        else
        {
            DictionaryManager.initialize(context);
            
            // Without an ad unit, no view is created, shown or refreshed.
            if (adUnitId != null) {
                // A placeholder is made only when swapping. Its size is the ad size in pixels:
                // 320x50 dp at density 2.0 becomes 640x100 px.
                if (topPlaceholder == null && swapViews) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    topPlaceholder = inflater.inflate(
                                        LayoutIds.ad_banner_list_item,
                                        null);
                    topPlaceholder.setVisibility(View.VISIBLE);
                    
                    // set the size of the placeholder
                    LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                            (int) DisplayUtils.dpToPx(adWidth),
                            (int) DisplayUtils.dpToPx(adHeight));
                    
                    topPlaceholder.setLayoutParams(params);
                    // make it also clickable
                    topPlaceholder.setOnClickListener(new PlaceholderClickListener(context));
                } else if (swapViews) {
                    topPlaceholder.setVisibility(View.VISIBLE);
                }
                
                // adContainer must be a ViewGroup. If no placeholder was given and swapViews is
                // false, the listener gets a null placeholder and its swaps do nothing.
                if (topView == null) 
                {
                    AdView view = new AdView(context);
    
                    view.setAdUnitId(adUnitId);
                    view.setAdSize(new AdSize(adWidth, adHeight));
                    view.setAdListener(new AdLoadListener(
                                                topPlaceholder, 
                                                view,
                                                swapViews));
                    ViewGroup layout = (ViewGroup) adContainer;
                    layout.addView(view);
                    
                    // load the ad itself
                    AdRequest.Builder builder = new AdRequest.Builder();
                    
                    view.loadAd(builder.build());
                    adCreated = true;
                    topView = view;
                } else {
                    topView.setVisibility(View.VISIBLE);
                } 
                
                // if the view is used, reload the ad
                // use the refresh value to determine whether
                // to refresh the ad that is being displayed
                if (refresh && topView != null && !adCreated) {
                    // refresh the top view
                    if (topView instanceof IMAdView) 
                    {
                        ((IMAdView) topView).loadNewAd();
                    }
                    else if (topView instanceof AdView) 
                    {
                        AdView view = (AdView) topView;
                        AdRequest.Builder builder = new AdRequest.Builder();
                        
                        view.loadAd(builder.build());
                    } 
                }
            }
        }
    }
}
