/*
 * Schedules two daily repeating alarms that deliver broadcasts back to this receiver: a
 * word-of-the-day alarm at 08:00 and a trial alarm at 10:00. `onReceive` captures the application
 * context in `appContext`, then dispatches by intent action. Word of the day goes through
 * preference and device checks and then runs a `WordOfDayTask` on the dictionary manager. The
 * trial action runs a `TrialTask` instead. `checkTrialNotifications` keeps a persisted step
 * counter so each trial reminder stage is shown once, and `showNotification` posts every message
 * under the same notification id.
 */
package com.fenlerel.msdict.viewer;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.fenlerel.msdict.registration.SerialNumberManager;
import com.fenlerel.msdict.support.Devices;
import com.fenlerel.msdict.viewer.dictionary.DeviceInfo;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.dictionary.TrialInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class Notificator extends BroadcastReceiver{
	
	/**
	 * Keeps only the application context so the receiver does not hold an activity.
	 */
	public Notificator(Context appContext) {
		super();
		this.appContext = appContext.getApplicationContext();
	}

	/**
	 * Used when the system creates the receiver for a broadcast; `appContext` stays null until
	 * `onReceive` sets it.
	 */
	public Notificator(){
	}
	
	public static void scheduleNotifications(Context context) {
		scheduleWordOfDay(context);
		scheduleTrial(context);
	}
	
	/**
	 * Does nothing when the manager has word of the day off, so an alarm already scheduled is not
	 * cancelled here.
	 */
	public static void scheduleWordOfDay(Context context) {
        AlarmManager alarmMgr;
        PendingIntent alarmIntent;

       	DictionaryManager dm = DictionaryManager.getInstance(context);

       	if (! dm.isWordOfDayEnabled()) {
       		return;
       	}
       	
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, Notificator.class);
        intent.setAction("com.fenlerel.msdict.intent.action.NOTIFY_WOTD");

        // Both alarms use request code 0 but differ by action. Intent matching therefore keeps
        // them as two separate pending intents.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        Calendar calendar = null;
        Calendar todayCal = Calendar.getInstance();
        
        calendar = Calendar.getInstance();
        // Only hour and minute are set; seconds and milliseconds keep the current values. For
        // example, at 09:15 today's 08:00 is already past, so the first firing moves to 08:00
        // tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        
        if (calendar.getTimeInMillis() <= todayCal.getTimeInMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        
        long firstTimeMillis = calendar.getTimeInMillis();
        
        Log.d("Notificator", "schedule:" + SimpleDateFormat.getDateTimeInstance().format(calendar.getTime()));
        
        // Cancelling first replaces any earlier schedule for the same pending intent instead of
        // stacking alarms.
        alarmMgr.cancel(alarmIntent);
        // RTC alarms fire on wall-clock time and do not wake a sleeping device; they deliver once
        // it wakes.
        alarmMgr.setRepeating(AlarmManager.RTC, firstTimeMillis, AlarmManager.INTERVAL_DAY, alarmIntent);
        
	}
	
	public static void scheduleTrial(Context context) {
       	DictionaryManager dm = DictionaryManager.getInstance(context);

       	// Purchased products get no trial alarm.
       	if (dm.isPurchased()) {
       		return;
       	}
       	
        AlarmManager alarmMgr;
        PendingIntent alarmIntent;

        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, Notificator.class);
        intent.setAction("com.fenlerel.msdict.intent.action.NOTIFY_TRIAL");

        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        Calendar calendar = null;
        Calendar todayCal = Calendar.getInstance();
        
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        
        if (calendar.getTimeInMillis() <= todayCal.getTimeInMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        
        long firstTimeMillis = calendar.getTimeInMillis();
        
        Log.d("Notificator", "schedule:" + SimpleDateFormat.getDateTimeInstance().format(calendar.getTime()));   
        alarmMgr.cancel(alarmIntent);
        alarmMgr.setRepeating(AlarmManager.RTC, firstTimeMillis, AlarmManager.INTERVAL_DAY, alarmIntent);
	}
	
	/**
	 * Runs only while the dictionary is not usable. Each stage fires once because the stored state
	 * only rises, 0 to 1 to 2 to 3. The day ranges (3, 27], (0, 3] and at most 0 don't overlap, so
	 * one call shows at most one message.
	 */
	void checkTrialNotifications() {
		DictionaryManager dm = DictionaryManager.getInstance(appContext);
        TrialInfo ti = TrialInfo.getInstance(appContext);

        initSerialNumber();
        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        int notificationState = sp.getInt("notification-state", 0);
        int daysLeft = ti.getDaysLeft();
        
        boolean ok = MSDictApp.isDictionaryUsable(appContext);
        
        if (! ok) {
	        // For example, with 20 days left and state 0 the first reminder shows and the state
	        // becomes 1. With 2 days left, state 1 and product type 2, the second reminder shows
	        // instead.
	        if(daysLeft <= 27 && daysLeft > 3 && notificationState == 0) {
	            showNotification(appContext.getString(StringIds.msg_trial_notification1_title), appContext.getString(StringIds.msg_trial_notification1_text),
	            				"com.fenlerel.msdict.intent.action.BUY");
	            notificationState = 1;
	        }
	
	        // The second stage also requires a product type above 1; otherwise a product goes
	        // straight from stage 1 to the expiry message.
	        if(daysLeft <= 3 && daysLeft > 0 && notificationState < 2 && dm.getProductType() > 1) {
	            showNotification(String.format(appContext.getString(StringIds.msg_trial_notification2_title), daysLeft),
	        					appContext.getString(StringIds.msg_trial_notification2_text),
	        					"com.fenlerel.msdict.intent.action.BUY");
	
	            notificationState = 2;
	        }
	
	        if(daysLeft <= 0 && notificationState < 3) {
	            showNotification(appContext.getString(StringIds.msg_trial_notification3_title), appContext.getString(StringIds.msg_trial_notification3_text),
	            				"com.fenlerel.msdict.intent.action.BUY");
	            notificationState = 3;
	        }
	
	        {
	            SharedPreferences.Editor edit = sp.edit();
	
	            // The state is written back even when nothing was shown, keeping the stored value
	            // unchanged in that case.
	            edit.putInt("notification-state", notificationState);
	            edit.commit();
	        }
        }
	}

	/**
	 * Null until a constructor with a context or `onReceive` assigns it; `notifyWordOfDay` and
	 * `notifyTrial` check for null.
	 */
	Context appContext;
    
	void showNotification(CharSequence title, CharSequence text, String action){
        // Tapping the notification opens `MainActivity` with the given action.
        // `FLAG_CANCEL_CURRENT` discards any earlier pending intent with request code 0 so the new
        // action is used.
        Intent notificationIntent = new Intent(appContext, MainActivity.class);
        notificationIntent.setAction(action);
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder b = new NotificationCompat.Builder(appContext)
        					.setSmallIcon(DrawableResources.ic_status_wotd)
        					.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), DrawableResources.ic_launcher))
        					.setContentTitle(title)
        					.setContentText(text)
        					.setAutoCancel(true)
        					.setShowWhen(true)
        					.setContentIntent(contentIntent);

        NotificationManager nm = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every message uses id 1, so a newer notification replaces the one still showing.
        nm.notify(1, b.build());
	}
    
    public void notifyWordOfDay(Calendar calendar){
    	if (appContext == null) {
    		return;
    	}
        
        boolean ok = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        // The preference defaults to true when it has never been saved.
        ok = sp.getBoolean("word_day", true);
        

        Log.d("Notificator", "preference exists:" + sp.contains("word_day"));
        Log.d("Notificator", "preference enabled:" + ok);
        
        if (!ok) {
        	return;
        }

        // Continues when the device is supported or when all dictionaries are disabled; otherwise
        // nothing is shown.
        ok = Devices.isSupported(appContext) || MainActivity.areAllDictionariesDisabled(appContext);

        if (! ok) {
        	return;
        }

    	DictionaryManager dm = DictionaryManager.getInstance(appContext);
        // Seeded from the calendar through `getSeed`, so the same seed always reproduces the same
        // sequence of draws.
        Random rand = new Random(RandomArticleRequest.getSeed(calendar));
        
        if (dm.getDictionaries().length > 1) {
        	// The discarded draw advances the generator by one step whenever more than one
        	// dictionary is installed.
        	rand.nextInt(2);
        }
        
        WordOfDayTask wordOfDayTask = new WordOfDayTask(this, dm.getDictionaries(), rand, dm, calendar);
		DictionaryManager.getInstance(appContext).execute(wordOfDayTask);
    }
    
    
    public void notifyTrial(){
    	Calendar calendar = Calendar.getInstance();
    	
        // Unlike word of the day, this path skips the `word_day` preference check.
        boolean ok = appContext != null && (Devices.isSupported(appContext) || MainActivity.areAllDictionariesDisabled(appContext));

        if (ok) {
        	DictionaryManager dm = DictionaryManager.getInstance(appContext);
            Random rand = new Random(RandomArticleRequest.getSeed(calendar));
            
            if (dm.getDictionaries().length > 1) {
            	rand.nextInt(2);
            }

            TrialTask trialTask = new TrialTask(this, dm.getDictionaries(), rand);
        	DictionaryManager.getInstance(appContext).execute(trialTask);
        }
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Notificator", "onReceive:" + context);
		// The context is replaced on every broadcast before any action is handled.
		appContext = context.getApplicationContext();
		// Called only for its side effect of creating the manager before the handlers use it.
		DictionaryManager.getInstance(appContext);
		
        String action = intent.getAction();

        if ("com.fenlerel.msdict.intent.action.NOTIFY_WOTD".equals(action)) {
        	// Failures in the word-of-the-day path are logged with their stack trace at debug
        	// level instead of escaping `onReceive`; the trial path has no such guard.
        	try {
        		notifyWordOfDay(Calendar.getInstance());
        	}catch(Exception e) {
        		StringWriter sw = new StringWriter();
        		e.printStackTrace(new PrintWriter(sw));
        		Log.d("Notificator", sw.toString());
        	}
        } else if ("com.fenlerel.msdict.intent.action.NOTIFY_TRIAL".equals(action)) {
        	notifyTrial();
        }
	}

	void initSerialNumber() {
        // Initialises `SerialNumberManager` only once, when it has no serial number yet. Chip and
        // device come from `DeviceInfo` when present, else from the manager.
        if(SerialNumberManager.getSerialNumber() == null) {
            DictionaryManager dm = DictionaryManager.getInstance(appContext);
            int productType = dm.getProductType();
            DeviceInfo info = dm.getDeviceInfo();
            int chip = dm.getChip();
            int device = dm.getDevice();
            if(info != null) {
                chip = info.getChip();
                device = info.getDevice();
            }
            // The int values are cast to short, so anything outside -32768..32767 keeps only its
            // low 16 bits.
            SerialNumberManager.init(appContext, (short)productType, (short)chip, (short)device, (short)7);
        }
	}
}
