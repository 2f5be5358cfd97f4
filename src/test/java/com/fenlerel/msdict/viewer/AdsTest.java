/*
 * Checks which ads the main screen builds from the keys in the "catalog" preferences and from
 * premium status. The shipped catalog and premium get no ads at all. Otherwise the banner gives
 * way to a placeholder that opens the buy screen, an interstitial comes on the sixth article, and
 * search results get an inline ad row. Each test writes its catalog keys before
 * DownloadTest.launch, because the activity reads them when it starts. Setup and teardown reset
 * the static dictionary manager and premium flag so no test sees another's state, and Play
 * services always report as available.
 */
package com.fenlerel.msdict.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.inmobi.androidsdk.IMAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.PlayServicesAvailable.class)
public class AdsTest {
    /** The device has Play services, as the app's availability check sees it. */
    @Implements(GooglePlayServicesUtil.class)
    public static class PlayServicesAvailable {
        /**
         * Robolectric runs this in place of the real static check for every test in the class,
         * since the class-level Config names this shadow; returning SUCCESS sends the app down its
         * Play-services path.
         */
        @Implementation
        public static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    Application app;

    @Before
    public void fresh() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with show_license_agreement stored as false before any activity is
        // launched.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_license_agreement", false).commit();
        // DictionaryManager, the premium flag and articleCount are statics that outlive one test,
        // so each is reset before launch.
        DictionaryManager.reset(app);
        MSDictApp.setPremium(false, app);
        MSDictApp.articleCount = 0;
    }

    @After
    public void clear() {
        // Undoes premiumHasNoAds' purchase so later tests in the same process start as
        // non-premium.
        MSDictApp.setPremium(false, app);
        DictionaryManager.reset(app);
    }

    /**
     * commit writes synchronously, so the key is stored before the activity that reads it is
     * launched.
     */
    void catalog(String key, String value) {
        app.getSharedPreferences("catalog", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Counts AdViews depth first: the view adds 1 if it is an AdView, then each child of a
     * ViewGroup adds its own count. A view that is not a ViewGroup runs no loop iterations. A
     * decor view holding one AdView two levels down gives 1.
     */
    static int adViews(View view) {
        int n = view instanceof AdView ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            n += adViews(((ViewGroup) view).getChildAt(i));
        return n;
    }

    void assertOpensBuyScreen(MainActivity activity, View placeholder) {
        placeholder.performClick();
        // getNextStartedActivity removes the intent it returns, so each call checks the activity
        // started by this click only.
        assertEquals(BuyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shippedCatalogHasNoAds() {
        MainActivity activity = DownloadTest.launch();
        // Without ad keys, neither the banner nor its placeholder nor the interstitial is created,
        // inline ads stay off and no AdView exists anywhere in the window.
        assertNull(activity.bannerView);
        assertNull(activity.bannerPlaceholder);
        assertNull(activity.interstitialAd);
        assertFalse(SearchAds.inlineAdsEnabled);
        assertEquals(0, adViews(activity.getWindow().getDecorView()));
    }

    @Test
    public void bannerFallsBackToItsPlaceholderAndTheInterstitialComesEverySixthArticle() {
        catalog("bannerAdUnit", "banner-unit");
        catalog("interstitialAdUnit", "interstitial-unit");
        MainActivity activity = DownloadTest.launch();
        View mainView = activity.findViewById(ViewIds.main_view);
        // The stand-in answered "no fill": the placeholder took the banner's place.
        assertSame(mainView, activity.bannerPlaceholder.getParent());
        // The banner view exists but is detached, while the placeholder is a child of the main
        // view.
        assertNull(activity.bannerView.getParent());
        assertOpensBuyScreen(activity, activity.bannerPlaceholder);

        // A one-element array lets the anonymous subclass below increment a count the test can
        // read.
        final int[] shown = {0};
        // Always reports loaded and only counts show calls, so the test sees exactly when the app
        // decides to show the interstitial.
        activity.interstitialAd = new InterstitialAd(activity) {
            public boolean isLoaded() {
                return true;
            }

            public void show() {
                shown[0]++;
            }
        };
        // With the counter started at 1, articles 1 to 5 must show nothing and article 6 must show
        // exactly once.
        MSDictApp.interstitialCounter = 1;
        for (int article = 1; article <= 6; article++) {
            activity.openArticle("cat", "dicts.example.english?article&open&idx=7", false);
            // Runs the work that openArticle posted to the main thread before the count is
            // checked.
            ShadowLooper.idleMainLooper();
            assertEquals(article == 6 ? 1 : 0, shown[0]);
        }
    }

    @Test
    public void inMobiBannerFallsBackToThePlaceholderToo() {
        // With inMobi set to "true", the same bannerAdUnit key builds an IMAdView, which is also
        // detached in favour of the placeholder.
        catalog("bannerAdUnit", "inmobi-app-id");
        catalog("inMobi", "true");
        MainActivity activity = DownloadTest.launch();
        assertTrue(activity.bannerView instanceof IMAdView);
        assertNull(activity.bannerView.getParent());
        assertSame(activity.findViewById(ViewIds.main_view), activity.bannerPlaceholder.getParent());
    }

    @Test
    public void inlineAdRowAtPositionFourShowsItsPlaceholder() {
        // Only adProvider is set, and that alone must turn inline ads on.
        catalog("adProvider", "inline-unit");
        MainActivity activity = DownloadTest.launch();
        assertTrue(SearchAds.inlineAdsEnabled);
        ((EditText) activity.findViewById(ViewIds.search_src_text)).setText("a");
        // Waits for the results of the search for "a".
        SearchScreenTest.settle();
        ListView list = (ListView) activity.findViewById(ViewIds.search_results);
        // Position 4 is the ad row with view type 4, and position 3 an ordinary result with type
        // 0.
        assertEquals(4, list.getAdapter().getItemViewType(4));
        assertEquals(0, list.getAdapter().getItemViewType(3));
        // With a null convertView the adapter builds a new row, whose first child starts out as an
        // AdView.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(4, null, list);
        assertTrue(row.getChildAt(0) instanceof AdView);
        // Idling lets the ad load finish; afterwards the AdView has been replaced by a placeholder
        // that opens the buy screen.
        ShadowLooper.idleMainLooper();
        assertFalse(row.getChildAt(0) instanceof AdView);
        assertOpensBuyScreen(activity, row.getChildAt(0));

        // The word list, a filter mode and full text each show every result once, with no
        // "searching" row once the search is done.
        SearchResultsAdapter adapter = (SearchResultsAdapter) list.getAdapter();
        // Spinner positions 0, 2 and 4 are checked against the search source count, the prefix
        // filter's result count and the full-text result count in turn. Only rows of type 0 are
        // counted, so ad and header rows are left out, and no row may have type 1.
        for (int mode : new int[] {0, 2, 4}) {
            ((Spinner) activity.findViewById(ViewIds.category)).setSelection(mode);
            SearchScreenTest.settle();
            int results = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                assertFalse(adapter.getItemViewType(i) == 1);
                results += adapter.getItemViewType(i) == 0 ? 1 : 0;
            }
            assertEquals(mode == 0 ? adapter.getSearchSource().getCount() : mode == 2
                    ? adapter.getPrefixFilter().getResultCount() : adapter.fullTextFilter.getResultCount(), results);
        }
    }

    @Test
    public void premiumHasNoAds() {
        catalog("bannerAdUnit", "banner-unit");
        catalog("interstitialAdUnit", "interstitial-unit");
        catalog("adProvider", "inline-unit");
        // Buying premium after launch must remove every ad, even with all three ad keys set.
        MainActivity activity = DownloadTest.buy(DownloadTest.launch());
        assertNull(activity.bannerView);
        assertNull(activity.interstitialAd);
        assertFalse(SearchAds.inlineAdsEnabled);
        assertEquals(0, adViews(activity.getWindow().getDecorView()));
    }
}
