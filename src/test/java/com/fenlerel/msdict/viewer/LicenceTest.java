/*
 * Tests the trial, the purchase prompts and the refusal of registration keys while the app is not
 * activated. Before each test the licence dialog is turned off, the static article counter and
 * prompt flag are cleared, the dictionary manager is reset and MainActivity is launched, and each
 * launch must open the buy screen. Tests then move the stored trial start back in time, open
 * articles by URL, drive the buy screen and registration dialogs, and check the premium flag, the
 * About text and which activity was started.
 */
package com.fenlerel.msdict.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.StoreService;
import com.fenlerel.billing.BillingHelper;
import com.fenlerel.msdict.registration.BillingDialog;
import com.fenlerel.msdict.registration.RegistrationDialog;
import com.fenlerel.msdict.viewer.data.TrialManager;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    static final String FRENCH = "dicts.example.french?a=2&w=bateau";
    static final String ENGLISH = "dicts.example.english?a=0&w=cat?e=1&idx=7";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, used to move the stored trial start back by whole days.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    MainActivity activity;

    @Before
    public void start() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_license_agreement", false).commit();
        // Both are static in MSDictApp, so without this the every-tenth count and the
        // once-per-process prompt would carry over between tests.
        MSDictApp.articleCount = 0;
        MSDictApp.purchasePromptShown = false;
        DictionaryManager.reset(null);
        activity = StartTest.launch();
        SearchScreenTest.settle();
        // Not activated: the purchase prompt shows once per process on start.
        assertEquals(BuyActivity.class.getName(), startedClass());
    }

    void open(String url) {
        activity.handleUrl(null, url);
        SearchScreenTest.settle();
    }

    String startedClass() {
        // Returns the class of the next started activity that names a component, or null when
        // there is none.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The storage permission request is an activity start too.
        while (started != null && started.getComponent() == null)
            started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    String about() {
        // Drawer id 503 opens the About details, whose about_dict text is returned.
        SettingsTest.drawer(activity, 503);
        return ((TextView) SettingsTest.details(activity).getView().findViewById(ViewIds.about_dict)).getText().toString();
    }

    void typeKey(AlertDialog dialog) {
        // OK must be disabled while the field is empty. After the key is typed and OK clicked, the
        // toast must report an invalid key.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(ViewIds.text_input_edit)).setText("ABCD-1234-EFGH");
        SettingsTest.click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(StringIds.msg_invalid_key), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freshInstallIsInTrialUntilThePeriodRunsOut() {
        // Trial values in the "catalog" settings change nothing.
        activity.getSharedPreferences("catalog", Context.MODE_PRIVATE).edit()
                .putString("trialPeriod", "30").putString("hasTrial", "false").commit();
        DictionaryManager.reset(null);
        // A fresh install shows seven days of trial, and while in trial the dictionary is not
        // usable.
        assertTrue(about().contains("Trial: 7 days left"));
        assertFalse(MSDictApp.isDictionaryUsable(activity));
        SharedPreferences billing = MSDictApp.getBillingPrefs(activity);
        // Moving the trial start eight days back puts it one day past the seven-day period.
        billing.edit().putLong("trial-start", billing.getLong("trial-start", 0) - 8 * DAY).commit();

        assertTrue(DictionaryManager.getInstance(activity).isTrialExpired());
        assertTrue(about().contains("Trial period is over"));
        Notificator notificator = new Notificator();
        notificator.appContext = activity.getApplicationContext();
        notificator.checkTrialNotifications();
        // The expired-trial check must leave the notification state at 3.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("notification-state", 0));
        // The word-of-the-day screen also shows a dialog titled "Trial" once the trial is over.
        Robolectric.buildActivity(WordDayActivity.class).setup();
        SearchScreenTest.settle();
        assertEquals("Trial", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // With no trial left every article asks for the purchase.
        open(ENGLISH);
        assertEquals(BuyActivity.class.getName(), startedClass());
    }

    @Test
    public void everyTenthArticleWhileNotActivatedAsksForThePurchase() {
        // i runs from 1 to 9, so nine articles open with no prompt, and the count must be 9.
        for (int i = 1; i < 10; i++)
            open(ENGLISH);
        assertEquals(9, MSDictApp.articleCount);
        assertNull(startedClass());
        open(ENGLISH);
        // The tenth article opens the buy screen.
        assertEquals(BuyActivity.class.getName(), startedClass());
    }

    @Test
    public void bundledDictionaryOpensTheBuyScreenWhereBuyingEndsUnpaid() {
        open(FRENCH);
        Intent buy = shadowOf(activity).getNextStartedActivity();
        BuyActivity screen = Robolectric.buildActivity(BuyActivity.class, buy).setup().get();
        // No purchase is recorded at the store, so buying neither finishes the screen nor makes
        // the app premium. Only going back closes it.
        screen.findViewById(ViewIds.buy_button).performClick();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertFalse(MSDictApp.isPremium());
        // After the unpaid attempt the current dictionary is still the English one, not the French
        // one the URL asked for.
        assertEquals("dicts.example.english", DictionaryManager.getInstance(activity).getPath());
    }

    @Test
    public void registrationKeysFromMenuAndAboutAreRefused() {
        shadowOf(activity).clickMenuItem(ViewIds.menu_register);
        // The menu item opens a billing dialog, which refuses the key and leaves the app open.
        typeKey((BillingDialog) ShadowAlertDialog.getLatestDialog());
        assertFalse(MSDictApp.isPremium());
        assertFalse(activity.isFinishing());

        AboutFragment.newInstance("dicts.example.english", true).show(activity.getSupportFragmentManager(), "AboutDictionaryFragment");
        SearchScreenTest.settle();
        AboutFragment prompt = (AboutFragment) activity.getSupportFragmentManager().findFragmentByTag("AboutDictionaryFragment");
        // With the flag true, the About fragment shows a dialog whose positive button opens the
        // registration dialog.
        SettingsTest.click((AlertDialog) prompt.getDialog(), DialogInterface.BUTTON_POSITIVE);
        typeKey((RegistrationDialog) ShadowAlertDialog.getLatestDialog());
        // After the refusal the About dialog's own OK button is enabled again.
        assertTrue(((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        assertFalse(TrialManager.getInstance(activity).isActivated(1201, 12));
    }

    @Test
    public void aPurchaseRecordedAtTheStoreMakesTheAppPremium() {
        // Recorded before the buy click, so this time the buy screen finishes with RESULT_OK.
        StoreService.recordPurchase(activity, "pocket-dictionaries");
        open(FRENCH);
        Intent buy = shadowOf(activity).getNextStartedActivity();
        BuyActivity screen = Robolectric.buildActivity(BuyActivity.class, buy).setup().get();
        screen.findViewById(ViewIds.buy_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result is handed to the activity by hand, as Android would after the buy screen
        // closes.
        shadowOf(activity).receiveResult(buy, Activity.RESULT_OK, null);
        SearchScreenTest.settle();
        assertTrue(MSDictApp.isPremium());
        assertFalse(BillingHelper.isAdSupported(activity));

        // The purchase restarts the activity, so later checks use the new instance.
        activity = MainActivity.getInstance();
        open(FRENCH);
        // Once premium, the French article opens with no buy screen and is shown in the article
        // view.
        assertNull(startedClass());
        assertEquals("dicts.example.french", DictionaryManager.getInstance(activity).getPath());
        assertTrue(ArticleFragmentTest.view(activity).getText().toString().startsWith("bateau\nnom m. boat."));
    }

    @Test
    public void aRefusedKeyWithNoTrialLeftClosesTheApp() {
        SharedPreferences billing = MSDictApp.getBillingPrefs(activity);
        // A trial start one minute short of seven days leaves 1 remaining, and exactly seven days
        // leaves 0.
        billing.edit().putLong("trial-start", System.currentTimeMillis() - 7 * DAY + 60000).commit();
        assertEquals(1, TrialManager.getInstance(activity).getRemainingTrials());
        billing.edit().putLong("trial-start", System.currentTimeMillis() - 7 * DAY).commit();
        assertEquals(0, TrialManager.getInstance(activity).getRemainingTrials());
        // A key refused with no trial left must finish the activity.
        new com.fenlerel.msdict.dialogs.SearchCommand(activity).validate("ABCD-1234-EFGH");
        assertTrue(activity.isFinishing());
        // No stored key may contain "registered", and the failure message lists every billing
        // preference.
        assertFalse(billing.getAll().toString(), billing.getAll().keySet().toString().contains("registered"));
    }
}
