/*
 * Hosts a WordDayFragment in android.R.id.content and shows an ad banner below it. The fragment is
 * replaced in onCreate and again on each onResume, so the first start replaces it twice. Link URLs
 * and opened articles are forwarded to that fragment only when it is a WordDayFragment. swapView
 * sets adNeedsReload when the ad view is taken out of its parent, and the next openArticle passes
 * that flag to updateAds, which clears it once an ad has been requested.
 */
package com.fenlerel.msdict.viewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.inmobi.androidsdk.IMAdView;
import com.fenlerel.billing.BillingHelper;
import com.fenlerel.common.tasks.AsyncLoader;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.text.WordTracker;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class WordDayActivity extends FragmentActivity implements ArticleOpener, FragmentHost {
    AsyncLoader loader;
    SimpleDateFormat dateFormat;
    boolean startedFromMain;
    boolean adNeedsReload;
    ImageView adBannerImage;
    View adView;

    public WordDayActivity() {
        // Locale.US fixes English month names in the formatted dates.
        dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        startedFromMain = false;
        loader = null;
        adNeedsReload = false;
    }

    void showWordOfDay() {
        replaceFragment(new WordDayFragment());
    }

    /**
     * Uses commit(), so the replacement runs asynchronously rather than within this call.
     */
    void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    public void onFragmentAttached(Fragment f, String id) {
    }

    /**
     * The URL is dropped when the content container holds no WordDayFragment.
     */
    public void handleUrl(Fragment fragment, String url) {
        Fragment f = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (f instanceof WordDayFragment) {
            ((WordDayFragment) f).showArticle(url);
        }
    }

    /**
     * Acts only when oldView is detached and newView has a parent. It then puts oldView into that
     * parent in newView's place. If the ad view is the one removed, the next updateAds call
     * requests a fresh ad.
     */
    void swapView(View newView, View oldView) {
        if (oldView != null && oldView.getParent() == null && newView != null && newView.getParent() != null) {
            ViewGroup v = (ViewGroup) newView.getParent();
            v.removeView(newView);
            v.addView(oldView);
            if (newView == adView) {
                adNeedsReload = true;
            }
        }
    }

    public void openArticle(String word, String dictionaryUrl, boolean addToHistory) {
        if (word != null && word.length() > 0) {
            // WordTracker records only non-empty words.
            WordTracker.track(word);
        }
        // android.R.id.content is the container replaceFragment uses. Any other fragment there, or
        // none, leaves the word unchanged.
        Fragment f = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (f != null && (f instanceof WordDayFragment)) {
            WordDayFragment wdf = (WordDayFragment) f;
            wdf.setWord(word);
            wdf.updateFavoriteIcon();
        }
        // Ads are updated only while there is no ad-free license.
        if (DictionaryManager.getInstance((Context) this).getAdFreeLicense() == null) {
            updateAds(this.adNeedsReload);
        }
    }

    // Shows or hides the ad banner; when reload is set an existing banner requests a new ad.
    void updateAds(boolean reload) {
        // adRequested records that an ad request was issued during this call. Only then is
        // adNeedsReload cleared.
        boolean adRequested = false;
        // Case by case, this test is true exactly when BillingHelper.shouldShowAds and
        // checkPlayServices are both true, whatever isWordNet returns. When isWordNet is false,
        // the first clause holds and the last needs shouldShowAds. When isWordNet is true, the
        // first clause itself needs shouldShowAds.
        if (!(MSDictApp.isWordNet(this) && !BillingHelper.shouldShowAds(this)) && MainActivity.checkPlayServices() && (MSDictApp.isWordNet(this) || BillingHelper.shouldShowAds(this))) {
            DictionaryManager dm = DictionaryManager.getInstance(this);
            String adCode = dm.getBannerAdUnit();
            if (adCode != null) {
                // The banner image is created once and only made visible again on later calls.
                if (this.adBannerImage == null) {
                    this.adBannerImage = new ImageView(this);
                    if (MSDictApp.isLargeScreen()) {
                        this.adBannerImage.setImageResource(R.drawable.ad_banner_tablet);
                    } else {
                        this.adBannerImage.setImageResource(R.drawable.ad_banner_phone);
                    }
                    this.adBannerImage.setBackgroundColor(Color.parseColor("#b0000000"));
                    this.adBannerImage.setVisibility(View.VISIBLE);
                    this.adBannerImage.setOnClickListener(new AdClickListener(this));
                } else {
                    this.adBannerImage.setVisibility(View.VISIBLE);
                }
                if (this.adView == null) {
                    adRequested = true;
                    // The InMobi view is inflated from a layout, added to main_view, then found by
                    // its id. The other branch builds a Mobile Ads AdView in code with a smart
                    // banner size.
                    if (dm.usesInMobi()) {
                        ((ViewGroup) findViewById(R.id.main_view)).addView(LayoutInflater.from(this).inflate(R.layout.ad_bar_inmobi, null, false));
                        this.adView = findViewById(R.id.ad_view_inmobi);
                        ((IMAdView) this.adView).setAppId(adCode);
                        ((IMAdView) this.adView).setIMAdListener(new InMobiAdListener(this));
                        ((IMAdView) this.adView).loadNewAd();
                    } else {
                        this.adView = new AdView(this);
                        ((AdView) this.adView).setAdUnitId(adCode);
                        ((AdView) this.adView).setAdSize(AdSize.SMART_BANNER);
                        ((AdView) this.adView).setBackgroundColor(Color.parseColor("#b0000000"));
                        ((AdView) this.adView).setAdListener(new AdMobListener(this));
                        ((ViewGroup) findViewById(R.id.main_view)).addView(this.adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        ((AdView) this.adView).loadAd(new AdRequest.Builder().build());
                    }
                } else {
                    this.adView.setVisibility(View.VISIBLE);
                }
                // A reload is skipped when this call has just created the view, since that already
                // requested an ad.
                if (reload && this.adView != null && !adRequested) {
                    if (this.adView instanceof IMAdView) {
                        ((IMAdView) this.adView).loadNewAd();
                    } else if (this.adView instanceof AdView) {
                        ((AdView) this.adView).loadAd(new AdRequest.Builder().build());
                    }
                    adRequested = true;
                }
            }
        } else {
            // The views stay attached and are shown again on a later call.
            if (this.adView != null) {
                this.adView.setVisibility(View.GONE);
            }
            if (this.adBannerImage != null) {
                this.adBannerImage.setVisibility(View.GONE);
            }
        }
        if (adRequested) {
            this.adNeedsReload = false;
        }
    }

    public void onBackPressed() {
        // When not opened from MainActivity, back first brings MainActivity forward, dropping
        // activities above an existing MainActivity.
        if (!this.startedFromMain) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.startedFromMain = getIntent().getBooleanExtra("startedFromMain", false);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.orangeDarkColor));
        }
        this.loader = new AsyncLoader(new LoaderCallback(this));
        // The volume keys control playback volume on this screen.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        showWordOfDay();
    }

    protected void onResume() {
        super.onResume();
        // The fragment is replaced on every resume unless the activity is finishing. Any exception
        // from this is swallowed.
        try {
            if (!isFinishing()) {
                showWordOfDay();
            }
        } catch (Exception e) {
        }
    }
}
