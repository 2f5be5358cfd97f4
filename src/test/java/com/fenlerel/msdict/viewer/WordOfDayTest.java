/*
 * Exercises the word-of-the-day feature end to end: the screen reached from the drawer, the daily
 * alarm and its notification, the trial notification, the floating button on the main screen,
 * premium and trial gating, the dictionary allow and block lists, and navigation out of the word
 * screen. setUp wipes the static and stored state these paths share (dictionary manager, random
 * seed, MainActivity instance, default and billing preferences, premium flag), so each test starts
 * like a fresh install. tearDown waits out engine work and drops the bookmark store. The static
 * helpers open, shown, alarm and touch are shared by the tests.
 */
package com.fenlerel.msdict.viewer;

import static com.fenlerel.msdict.viewer.DictionaryEngineTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.fenlerel.msdict.viewer.dictionaries.RenderTask;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WordOfDayTest {
    /**
     * Id of the test dictionary; the article URLs checked below start with it, followed by the
     * query part.
     */
    static final String EN = "dicts.example.english";
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DictionaryManager.reset(app);
        // The last test counts rejections through this seed and expects it to go from zero to one
        // and then to two.
        RandomArticleRequest.seed = 0;
        // A fresh install: no settings, purchase or activity of an earlier test is left.
        ReflectionHelpers.setStaticField(MainActivity.class, "instance", null);
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        MSDictApp.getBillingPrefs(app).edit().clear().commit();
        MSDictApp.premium = false;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // No engine work or favourite of this test may run on into the next one.
        SearchScreenTest.settle();
        BookmarkStore.instance = null;
    }

    static WordDayFragment shown(WordDayActivity activity) {
        return (WordDayFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Starts the screen as Android does and waits until its article has been reported shown. */
    static WordDayFragment open(Intent intent) throws Exception {
        final WordDayActivity activity = Robolectric.buildActivity(WordDayActivity.class, intent).setup().get();
        // word turning non-null is the sign that the article has been shown; callers clear it
        // before an action so they can wait for the next one.
        await(() -> shown(activity) != null && shown(activity).word != null);
        return shown(activity);
    }

    static String label(Calendar date) {
        // Two-digit day, full month name in US English and four-digit year, the format the date
        // view is compared with.
        return new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(date.getTime());
    }

    @Test
    public void drawerRowShowsTodaysWordTheSameAgainAndPreviousDay() throws Exception {
        // Premium is needed for a word to be shown; without it the controller has no URL, as the
        // premium test below checks.
        MSDictApp.setPremium(true, app);
        MainActivity main = StartTest.launch();
        ListView drawer = (ListView) main.findViewById(ViewIds.left_drawer);
        int row = 0;
        // The row's position is looked up by its id, since performItemClick takes the position.
        while (drawer.getAdapter().getItemId(row) != 301)
            row++;
        drawer.performItemClick(null, row, 301);
        // The row starts WordDayActivity instead of changing the main screen's fragments;
        // getNextStartedActivity also removes it from the queue.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WordDayActivity.class.getName(), intent.getComponent().getClassName());

        final WordDayFragment day = open(intent);
        String today = day.controller.getUrl();
        assertTrue(today, today.startsWith(EN + "?article&open&idx="));
        // The article shows the day's word above its body.
        assertTrue(day.articleView.getText().toString().startsWith(DictionaryManager.getInstance(app).getWord(today) + "\n"));
        Calendar date = Calendar.getInstance();
        assertEquals(label(date), day.dateView.getText().toString());
        // Today has no later day, so next is off.
        assertFalse(day.nextButton.isEnabled());
        // A second opening on the same day gives the same URL, so the day's word is fixed and not
        // drawn anew each time.
        assertEquals(today, open(intent).controller.getUrl());

        // Cleared so that the await below waits for the previous day's article and not the one
        // already shown.
        day.word = null;
        day.prevButton.performClick();
        await(() -> day.word != null);
        date.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(label(date), day.dateView.getText().toString());
        assertTrue(day.nextButton.isEnabled());

        WordDayActivity activity = (WordDayActivity) day.getActivity();
        activity.findViewById(ViewIds.icon_favorite).performClick();
        assertTrue(day.isFavorite());
        activity.findViewById(ViewIds.icon_info).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        activity.findViewById(ViewIds.icon_close).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms, String action) {
        // Matches on the action of the intent saved in each alarm's PendingIntent; returns null
        // when none matches yet.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction()))
                return a;
        return null;
    }

    @Test
    public void dailyAlarmPostsTheScreensWordAndItsTapOpensWordOfTheDay() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notify = new Intent("com.fenlerel.msdict.intent.action.NOTIFY_WOTD").setClass(app, Notificator.class);
        // Notifications turned off for the app: none is posted.
        shadowOf(nm).setNotificationsEnabled(false);
        app.sendBroadcast(notify);
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(nm).size());
        shadowOf(nm).setNotificationsEnabled(true);

        MSDictApp.setPremium(true, app);
        // A premium launch schedules the daily alarm; the await allows for scheduling that happens
        // after launch returns.
        StartTest.launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        await(() -> alarm(alarms, notify.getAction()) != null);
        ShadowAlarmManager.ScheduledAlarm wotd = alarm(alarms, notify.getAction());
        // The alarm repeats once a day and first fires at 8 in the morning, local time.
        assertEquals(AlarmManager.INTERVAL_DAY, wotd.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(wotd.triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));

        // The alarm's broadcast, sent from this test's application.
        app.sendBroadcast(shadowOf(wotd.operation).getSavedIntent());
        await(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The notification's text is the word, which is compared below with the word the screen
        // opens.
        String word = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // Tapping opens MainActivity, which passes on to WordDayActivity; the await covers a start
        // that is posted rather than done during setup.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WordDayActivity.class.getName(), started.getComponent().getClassName());
        WordDayFragment day = open(started);
        assertEquals(word, DictionaryManager.getInstance(app).getWord(day.controller.getUrl()));
    }

    @Test
    public void trialAlarmAfterTheTrialPostsTheBuyNotification() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A trial start at time zero lies far in the past, so the trial is over when the broadcast
        // arrives.
        MSDictApp.getBillingPrefs(app).edit().putLong("trial-start", 0).commit();
        app.sendBroadcast(new Intent("com.fenlerel.msdict.intent.action.NOTIFY_TRIAL").setClass(app, Notificator.class));
        await(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(StringIds.msg_trial_notification3_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("com.fenlerel.msdict.intent.action.BUY", shadowOf(n.contentIntent).getSavedIntent().getAction());
    }

    /**
     * Builds a touch at x and a fixed y of 100, with down time 0 and event time time, so the gaps
     * between times set the speed the button sees.
     */
    static void touch(View view, int action, float x, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 100, 0));
    }

    @Test
    public void floatingButtonOpensWordOfTheDayAndHidesWithThePreferenceOff() {
        MainActivity main = StartTest.launch();
        View button = main.wordDayButton;
        assertEquals(View.VISIBLE, button.getVisibility());
        touch(button, MotionEvent.ACTION_DOWN, 100, 0);
        // Down and up at the same spot 50 ms apart make a tap.
        touch(button, MotionEvent.ACTION_UP, 100, 50);
        assertEquals(WordDayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Blown up for animateWordDayButton, which shrinks it back to its saved place on the next resume.
        assertEquals(100f, button.getScaleX(), 0f);
        assertEquals((int) button.getX(), main.wordDayX);

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("word_day", false).commit();
        // With word_day off, a new launch leaves the button invisible rather than gone.
        assertEquals(View.INVISIBLE, StartTest.launch().wordDayButton.getVisibility());
    }

    @Test
    public void draggedButtonStaysWhereDroppedAndAFlingThrowsItAway() {
        MainActivity main = StartTest.launch();
        View button = main.wordDayButton;
        float x = button.getX();
        touch(button, MotionEvent.ACTION_DOWN, 100, 0);
        // 60 px in 500 ms is a slow drag: the button follows the finger and stays, and no scale
        // animation runs.
        touch(button, MotionEvent.ACTION_MOVE, 160, 500);
        touch(button, MotionEvent.ACTION_UP, 160, 600);
        assertEquals(x + 60, button.getX(), 0.5f);
        assertEquals((int) (x + 60), main.wordDayX);
        assertEquals(1f, button.getScaleX(), 0f);

        touch(button, MotionEvent.ACTION_DOWN, 100, 1000);
        // 100 px in 10 ms, about 10000 px/s, with the up 2 ms later, counts as a fling.
        touch(button, MotionEvent.ACTION_MOVE, 200, 1010);
        touch(button, MotionEvent.ACTION_UP, 200, 1012);
        // Runs two seconds of main-looper time so any animation or delayed hide the fling started
        // has run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, button.getVisibility());
        // The button ends where the finger left it, 60 + 100 px from its first x, but hidden.
        assertEquals(x + 160, button.getX(), 0.5f);
    }

    @Test
    public void withoutPremiumNoWordAndAfterTheTrialTheUpgradeDialog() throws Exception {
        Intent intent = new Intent(app, WordDayActivity.class);
        WordDayActivity activity = Robolectric.buildActivity(WordDayActivity.class, intent).setup().get();
        SearchScreenTest.settle();
        // With no purchase and no trial start stored, no article is loaded and no upgrade dialog
        // shows.
        assertNull(shown(activity).controller.getUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A trial start at time zero means the trial has ended: the article is hidden, both day
        // buttons are off and the upgrade dialog opens.
        MSDictApp.getBillingPrefs(app).edit().putLong("trial-start", 0).commit();
        activity = Robolectric.buildActivity(WordDayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WordDayFragment day = shown(activity);
        assertEquals(View.INVISIBLE, day.articleView.getVisibility());
        assertFalse(day.prevButton.isEnabled() || day.nextButton.isEnabled());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void activeAllowListWinsOverBlockListAndRejectionsDrawAgain() throws Exception {
        final DictionaryManager dm = DictionaryManager.getInstance(app);
        dm.execute(new RenderTask(EN));
        await(dm::isReady);
        String url = EN + "?article&open&idx=3";
        assertTrue(RandomArticleRequest.isAvailable(url, app));

        // The block list is matched by the dictionary's title in lower case; this rejection raises
        // the seed by one, here from 0 to 1.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putStringSet("word_day_block_list", new HashSet<>(Arrays.asList("pocket english dictionary"))).commit();
        assertFalse(RandomArticleRequest.isAvailable(url, app));
        assertEquals(1, RandomArticleRequest.seed);

        // A matching allow list makes the article available even while the block list still names
        // the same dictionary.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putStringSet("word_day_allow_list", new HashSet<>(Arrays.asList("pocket english dictionary"))).commit();
        assertTrue(RandomArticleRequest.isAvailable(url, app));
        // An allow list naming only another dictionary rejects it, and the seed moves on to 2.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putStringSet("word_day_allow_list", new HashSet<>(Arrays.asList("pocket french-english dictionary"))).commit();
        assertFalse(RandomArticleRequest.isAvailable(url, app));
        assertEquals(2, RandomArticleRequest.seed);
    }

    @Test
    public void sameDictionaryQueryNavigatesInPlaceAndWordLinkGoesToMainActivity() throws Exception {
        MSDictApp.setPremium(true, app);
        final WordDayFragment day = open(new Intent(app, WordDayActivity.class));
        WordDayActivity activity = (WordDayActivity) day.getActivity();
        day.word = null;
        // A query for the same dictionary is answered in place: the word becomes dog, no activity
        // starts and the screen stays open.
        day.controller.onQueryOpened("?a=0&w=dog");
        await(() -> day.word != null);
        assertEquals("dog", day.word);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // A word link leaves for MainActivity with the word at the end of its data URI, and this
        // screen finishes.
        day.controller.onLinkClicked("cat", null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getDataString(), intent.getDataString().endsWith("w=cat"));
        assertTrue(activity.isFinishing());
    }
}
