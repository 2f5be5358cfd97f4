/*
 * Tests the whole-dictionary download from end to end against a local HTTP server. The server
 * serves a padded English dictionary at /english and a small French one at every other path, and
 * the catalog preferences point both download URLs at it. Tests buy the app, start the download
 * from the Settings row and pass the service start intents that Robolectric records to a
 * ServiceController by hand. They then check the size warning, the notification, the saved file
 * and the search rows. The fields status and chunked are read by the server's handler thread, so a
 * test changes them before the click that sends the request they should affect.
 */
package com.fenlerel.msdict.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.StoreService;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The final '#' starts the line that the fill in serve() extends with 'x' bytes up to the
     * padded length.
     */
    static final String ENGLISH = "@label Pocket English\n@locale en\n@match 1\nquokka\t<p>A small animal of Australia.</p>\n#";
    Application app;
    HttpServer server;
    byte[] english;
    /**
     * Written by the test thread and read on the server's thread, hence volatile. A status of 200
     * sends the body, and any other status sends headers only.
     */
    volatile int status = 200;
    /**
     * When true, the reply is sent with length 0, which HttpServer sends chunked with no
     * Content-Length header.
     */
    volatile boolean chunked;
    /**
     * Set by startFromSettings and destroyed in stop(), so it stays null in tests that never start
     * the service.
     */
    ServiceController<DownloadService> service;

    @Before
    public void serve() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // 1.5 MiB with the comment line that pads it.
        english = Arrays.copyOf(ENGLISH.getBytes(StandardCharsets.UTF_8), 3 << 19);
        // ENGLISH is all ASCII, so its char length equals its byte length and the fill starts
        // right after the '#'.
        Arrays.fill(english, ENGLISH.length(), english.length, (byte) 'x');
        // Port 0 lets the system pick a free port, which is read back on the base URL line.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/english") ? english
                    : "@label Pocket French\n@locale fr\n@match 3\nchat\t<p>cat</p>\n".getBytes(StandardCharsets.UTF_8);
            // In HttpServer a length of 0 means chunked and -1 means no body. So a 500 reply
            // carries no body, and the body is written only for 200.
            exchange.sendResponseHeaders(status, status == 200 ? (chunked ? 0 : body.length) : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200)
                    out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Committed synchronously so the URLs are stored before the manager reset and the premium
        // change below.
        app.getSharedPreferences("catalog", Context.MODE_PRIVATE).edit().putString("dict.1.downloadUrl", base + "/english")
                .putString("dict.2.downloadUrl", base + "/french").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_license_agreement", false).commit();
        DictionaryManager.reset(app);
        // Every test starts unpaid; buy() is the only way these tests turn premium on.
        MSDictApp.setPremium(false, app);
    }

    @After
    public void stop() {
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
        if (service != null)
            service.destroy();
        // Premium and the dictionary manager are reset again so state left by a test does not
        // carry into the next one in the same process.
        MSDictApp.setPremium(false, app);
        DictionaryManager.reset(app);
    }

    /** Runs posted work until done holds: the engine and the download run on their own threads. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 3000 rounds, each draining the main looper so that callbacks posted from
        // background threads run, then sleeping 5 ms, for at least 15 s before giving up.
        for (int i = 0; i < 3000 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // Checked once more so that a timeout fails the test instead of returning quietly.
        assertTrue(done.call());
    }

    static MainActivity launch() {
        MainActivity activity = StartTest.launch();
        SearchScreenTest.settle();
        return activity;
    }

    /** A purchase the test records at the store, taken in as the buy screen's result; the activity restarts. */
    static MainActivity buy(MainActivity activity) {
        // The purchase is recorded before the result arrives, so the result handler finds it.
        // Request code 0 with RESULT_OK and null data stands for the buy screen finishing.
        StoreService.recordPurchase(activity, "pocket-dictionaries");
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        SearchScreenTest.settle();
        assertTrue(MSDictApp.isPremium());
        // The activity restarts after the purchase, so the caller gets the new instance rather
        // than the one passed in.
        return MainActivity.getInstance();
    }

    AlertDialog latestDialog(int titleId) throws Exception {
        // The title is compared as well, so an older dialog still reported as the latest does not
        // end the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && app.getString(titleId)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** From Settings' download row up to the size warning, with the service started as Android would. */
    AlertDialog startFromSettings(MainActivity activity) throws Exception {
        // Drawer id 501 opens Settings in the details pane, where the next lines look it up.
        activity.onItemClick(null, null, 0, 501L);
        SearchScreenTest.settle();
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.details_pane);
        Preference row = settings.findPreference("download_data");
        // The listener is called directly rather than through a click on a view.
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        // Robolectric only records startService. The test checks the action, then builds the
        // service from that intent with start id 1, as Android would.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.fenlerel.msdict.START", start.getAction());
        service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        assertTrue(DownloadService.isRunning());
        return latestDialog(StringIds.message_download_warning_title);
    }

    void deliverNextStart() {
        // The positive button makes the app start the service again. Idling lets that start be
        // recorded, and it is then handed to the same controller with start id 2.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedService();
        service.withIntent(next).startCommand(0, 2);
    }

    String notificationText() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the first active notification, the only one these tests expect.
        return shadowOf(nm.getActiveNotifications()[0].getNotification()).getContentText().toString();
    }

    /** The search screen's rows for word, after going back from Settings. */
    String rows(MainActivity activity, String word) {
        // Goes back from Settings, types the word and joins each result row's text with '|'. A
        // single row quokka gives "quokka|".
        activity.onBackPressed();
        SearchScreenTest.settle();
        ((EditText) activity.findViewById(ViewIds.search_src_text)).setText(word);
        SearchScreenTest.settle();
        ListView list = (ListView) activity.findViewById(ViewIds.search_results);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(ViewIds.text)).getText()).append('|');
        return rows.toString();
    }

    @Test
    public void settingsRowDownloadsTheDictionaryThatSearchThenFinds() throws Exception {
        MainActivity activity = buy(launch());
        AlertDialog warning = startFromSettings(activity);
        // 1,572,864 bytes over 1,048,576 gives the "1.5" the warning must quote.
        assertTrue(shadowOf(warning).getMessage().toString().contains("1.5"));

        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliverNextStart();
        waitFor(() -> !DownloadService.isRunning());
        assertEquals(app.getString(StringIds.notification_download_complete), notificationText());
        assertNotNull(latestDialog(StringIds.message_download_ready_title));
        // The saved file must have the full padded length, not only the dictionary text.
        assertEquals(english.length, new File(app.getFilesDir(), "dicts.example.english").length());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(rows(activity, "quokka").startsWith("quokka|"));
    }

    @Test
    public void aReplyWithoutContentLengthStillShowsTheWarning() throws Exception {
        // With no Content-Length the size comes out as 0, and the warning must still appear,
        // quoting "0.0".
        chunked = true;
        AlertDialog warning = startFromSettings(buy(launch()));
        assertTrue(shadowOf(warning).getMessage().toString().contains("0.0"));
    }

    @Test
    public void cancelDownloadsNothingAndAServerErrorKeepsTheOldDictionary() throws Exception {
        MainActivity activity = buy(launch());
        // Cancelling asks the service to stop. Robolectric only records that, so the test destroys
        // the controller itself before the second try.
        startFromSettings(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(app).getNextStoppedService());
        service.destroy();
        assertFalse(DownloadService.isRunning());

        AlertDialog warning = startFromSettings(activity);
        // Set after the warning is already up, so only requests sent after the click get the 500.
        status = 500;
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliverNextStart();
        waitFor(() -> !DownloadService.isRunning());
        assertEquals(app.getString(StringIds.notification_download_failed), notificationText());
        // After the failure neither the target file nor its ".part" file is left behind.
        assertFalse(new File(app.getFilesDir(), "dicts.example.english").exists());
        assertFalse(new File(app.getFilesDir(), "dicts.example.english.part").exists());
        // The word cat must still show as a row after at least one other row.
        assertTrue(rows(activity, "cat").contains("|cat|"));
    }

    @Test
    public void inTrialTheMenuShowsTheTrialNoticeAndThePurchasePromptInstead() throws Exception {
        MainActivity activity = launch();
        // In trial the menu item starts no service and opens the buy screen along with the trial
        // notice.
        activity.onOptionsItemSelected(new RoboMenuItem(ViewIds.download_database));
        SearchScreenTest.settle();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(BuyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AlertDialog notice = latestDialog(StringIds.title_disabled_trial_funcitionality);
        notice.dismiss();
        ShadowLooper.idleMainLooper();
        // Dismissing the notice sets this flag.
        assertTrue(activity.downloadPromptSuppressed);
    }

    void openArticle(MainActivity activity) {
        // An open action into the English dictionary at index 7, the case that raises the
        // whole-dictionary prompt.
        activity.openArticle("cat", "dicts.example.english?article&open&idx=7", false);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downloadPromptShowsOncePerActivityAndNotAfterDoNotAskAgain() throws Exception {
        MainActivity activity = buy(launch());
        openArticle(activity);
        AlertDialog prompt = latestDialog(StringIds.title_download_whole_dict);
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Declining clears both the stored dialog and the pending query.
        assertNull(activity.downloadPromptDialog);
        assertNull(activity.normalizedQuery);
        openArticle(activity);
        // The latest dialog is still the declined one, so no second prompt was shown in this
        // activity.
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
        // With the prompt closed, the article's own steps run again.
        assertEquals("cat", activity.normalizedQuery);

        // A new activity shows the prompt again, because declining alone lasts for one activity
        // only.
        activity = launch();
        openArticle(activity);
        prompt = latestDialog(StringIds.title_download_whole_dict);
        ((CheckBox) prompt.findViewById(ViewIds.check_box)).setChecked(true);
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        activity = launch();
        openArticle(activity);
        // After the ticked decline, a third activity shows no prompt and starts with the flag set.
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.downloadPromptSuppressed);
    }
}
