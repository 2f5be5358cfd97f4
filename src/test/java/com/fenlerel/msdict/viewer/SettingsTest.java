/*
 * Tests the first start and the settings-related screens of MainActivity, which StartTest.launch()
 * opens. The screens are the licence dialog, the drawer entries for settings, help, about, rate,
 * share and more dictionaries, and the storage-permission rationale. freshInstall() clears
 * RatePrompt's static preferences and resets DictionaryManager, so each test begins as on a fresh
 * install. start() marks the licence as accepted, launches, settles and discards the activities
 * started during startup, so getNextStartedActivity() afterwards returns only what the test
 * caused. The static helpers click a drawer row, dialog button or preference row, then call
 * SearchScreenTest.settle().
 */
package com.fenlerel.msdict.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    SharedPreferences prefs;
    MainActivity activity;

    @Before
    public void freshInstall() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // RatePrompt keeps the first preferences it is handed for the whole process.
        ReflectionHelpers.setStaticField(RatePrompt.class, "prefs", null);
        DictionaryManager.reset(null);
    }

    MainActivity start() {
        // Skips the licence dialog, which licenceAgreementOnFirstStartAcceptOnceDeclineExits
        // covers instead.
        prefs.edit().putBoolean("show_license_agreement", false).commit();
        activity = StartTest.launch();
        SearchScreenTest.settle();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * Finds drawer rows by item id, such as 501 for settings, so reordering the drawer does not
     * break tests. If no row matches, nothing is clicked but the method still settles.
     */
    static void drawer(MainActivity activity, long id) {
        ListView list = (ListView) activity.findViewById(ViewIds.left_drawer);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItemId(i) == id)
                list.performItemClick(null, i, id);
        SearchScreenTest.settle();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        SearchScreenTest.settle();
    }

    static Fragment details(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.details_pane);
    }

    /**
     * Matches the row whose adapter item is this exact Preference object and clicks it with a
     * freshly inflated row view.
     */
    static void clickRow(ListView list, Preference preference) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) == preference)
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        SearchScreenTest.settle();
    }

    @Test
    public void licenceAgreementOnFirstStartAcceptOnceDeclineExits() {
        // Launched without start(), so the licence flag has its default and the agreement dialog
        // appears.
        activity = StartTest.launch();
        SearchScreenTest.settle();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(agreement).getMessage().toString().startsWith("END USER LICENCE AGREEMENT"));
        // No purchase prompt while the agreement is open.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
            assertEquals(null, started.getComponent());
        // Accepting stores the flag as false, closes the dialog and shows the results pane.
        click(agreement, DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("show_license_agreement", true));
        assertFalse(activity.licenseDialogShown);
        assertTrue(details(activity) instanceof SearchResultsFragment);

        // With the dialog record cleared, a second launch must show no new dialog, because the
        // agreement is accepted only once.
        ShadowAlertDialog.reset();
        StartTest.launch();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // With the flag set again, declining finishes the activity and starts no screen of the
        // app.
        prefs.edit().putBoolean("show_license_agreement", true).commit();
        MainActivity declined = StartTest.launch();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
        for (Intent started; (started = shadowOf(declined).getNextStartedActivity()) != null; )
            assertEquals(null, started.getComponent());
    }

    @Test
    public void settingsFromDrawerSwitchWordDayAndTextSize() {
        start();
        // Opens settings from the menu, then goes back so the drawer path with id 501 can open it
        // again.
        shadowOf(activity).clickMenuItem(ViewIds.menu_settings);
        SearchScreenTest.settle();
        assertTrue(details(activity) instanceof SettingsFragment);
        activity.onBackPressed();
        drawer(activity, 501);
        SettingsFragment settings = (SettingsFragment) details(activity);
        ListView list = (ListView) settings.getView();
        // The download entry is present and the redeem entry is absent.
        assertTrue(settings.findPreference("download_data") != null && settings.findPreference("redeem_code") == null);

        // The assertion's default of true means the click must have stored false.
        clickRow(list, settings.findPreference("word_day"));
        assertFalse(prefs.getBoolean("word_day", true));
        clickRow(list, settings.findPreference("TextSize"));
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        // Choice 2 in the size dialog stores "large", and the preference summary updates to
        // "Large".
        shadowOf(sizes).clickOnItem(2);
        SearchScreenTest.settle();
        assertEquals("large", prefs.getString("TextSize", null));
        assertEquals("Large", settings.findPreference("TextSize").getSummary());

        activity.onBackPressed();
        SearchScreenTest.settle();
        // Going back from settings leaves this button invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.imageButton).getVisibility());
        // Opens an article by URL so the new size can be measured: "large" must give 24sp,
        // converted to pixels for this display.
        activity.handleUrl(null, "dicts.example.english?a=0&w=cat?e=1&idx=7");
        SearchScreenTest.settle();
        TextView article = (TextView) details(activity).getView().findViewById(ViewIds.article);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, activity.getResources().getDisplayMetrics()),
                article.getTextSize(), 0.1);
    }

    @Test
    public void aboutShowsTitleAndTrialEvenForADictionaryNotOpenYet() {
        // A stored path makes the dictionary manager open the French dictionary at startup.
        prefs.edit().putString("LastOpenDict", "dicts.example.french").commit();
        start();
        assertEquals("dicts.example.french", DictionaryManager.getInstance(activity).getPath());
        drawer(activity, 503);
        // Drawer id 503 opens the about pane. It must show the title and a trial of 7 days left,
        // and its first character must carry a centred AlignmentSpan.
        Spanned text = (Spanned) ((TextView) details(activity).getView().findViewById(ViewIds.about_dict)).getText();
        String about = text.toString();
        assertTrue(about, about.contains("Pocket English Dictionary") && about.contains("Trial: 7 days left"));
        assertEquals(Layout.Alignment.ALIGN_CENTER, text.getSpans(0, 1, AlignmentSpan.class)[0].getAlignment());
    }

    @Test
    public void helpShowsTheCatalogPageOrTheNoNetworkDialog() {
        // The help URL comes from the "catalog" preferences, written before DictionaryManager is
        // reset and the activity is started.
        RuntimeEnvironment.getApplication().getSharedPreferences("catalog", Context.MODE_PRIVATE).edit()
                .putString("helpUrl", "http://127.0.0.1:8765/help.html").commit();
        DictionaryManager.reset(null);
        start();
        // Drawer id 502 starts UserGuideActivity, built here from that intent to check the page it
        // loads.
        drawer(activity, 502);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), help.getComponent().getClassName());
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, help).setup().get();
        // The WebView is the first child of the guide's content view.
        WebView web = (WebView) ((android.view.ViewGroup) guide.findViewById(ViewIds.content_view)).getChildAt(0);
        assertEquals("http://127.0.0.1:8765/help.html", web.getUrl());
        // The shadow WebView loads nothing: the test enters each page it "loaded" into the history.
        shadowOf(web).pushEntryToHistory(web.getUrl());
        // A link click is overridden: the method returns true and the guide loads the new URL
        // itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/two.html"));
        assertEquals("http://127.0.0.1:8765/two.html", web.getUrl());
        shadowOf(web).pushEntryToHistory(web.getUrl());
        // With two pages in history, Back goes to the help page and keeps the guide open.
        guide.onBackPressed();
        assertEquals("http://127.0.0.1:8765/help.html", web.getUrl());
        assertFalse(guide.isFinishing());

        shadowOf(activity).clearNextStartedActivities();
        // With no active network, the same drawer entry starts nothing and shows the "No network"
        // dialog.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        drawer(activity, 502);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("No network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void rateNowOpensTheStoreOnceShareAndMoreDictionariesSend() {
        start();
        drawer(activity, 401);
        // Drawer id 401 shows the rate dialog under its fragment tag. Its rate-now button opens
        // the store link for this package and stores "dontshowagain", so RatePrompt never asks
        // again.
        DialogFragment rate = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Rate Dialog Fragment");
        rate.getDialog().findViewById(ViewIds.rate_now).performClick();
        SearchScreenTest.settle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.fenlerel.msdict.viewer", store.getDataString());
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertFalse(RatePrompt.shouldShowRate(prefs, activity.getVersionCode()));

        drawer(activity, 402);
        // Drawer id 402 starts a wrapper intent whose EXTRA_INTENT is the ACTION_SEND share. The
        // shared text starts with the app's full name and ": ".
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(StringIds.app_full_name) + ": "));

        // Drawer id 103 opens the first entry of LinkIds.reviewLinks.
        drawer(activity, 103);
        assertEquals(LinkIds.reviewLinks[0], shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void deniedStoragePermissionShowsRationaleThenCloses() {
        start();
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Startup has already asked for storage permission. The first denial, with request code 1,
        // shows the rationale dialog.
        assertEquals(permission[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(1, permission, denied);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(StringIds.permission_external_storage_rationale), shadowOf(rationale).getMessage().toString());
        shadowOf(activity).clearNextStartedActivities();
        // Confirming the rationale asks again, which the activity's private request counter
        // records as 2. A second denial then finishes the activity.
        click(rationale, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, (int) ReflectionHelpers.getField(activity, "permissionRequestCount"));
        activity.onRequestPermissionsResult(1, permission, denied);
        assertTrue(activity.isFinishing());
    }
}
