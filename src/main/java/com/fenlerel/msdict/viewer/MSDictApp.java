/*
 * Holds app-wide state in static fields: premium status, the large-screen flag, demo mode, a
 * resumed-activity counter and a cached symbol font. `onCreate` fills most of this in once per
 * process, then starts billing with a `BillingStateListener`. The other static helpers work from
 * any component without an instance. They open the three named preference files, pick the
 * dictionary to open, decide whether a dictionary may be used, and tell editions apart by
 * package-name prefix.
 */
package com.fenlerel.msdict.viewer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;

import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.dictionary.TrialInfo;

import java.io.File;

public class MSDictApp extends Application {
	private static Context appContext;
	/**
	 * Also set by `onCreate`, so in a running app `shouldRunDaily` normally skips its first branch
	 * and goes to the time comparison.
	 */
	static boolean initialized = false;
	/**
	 * Starts at 0, so the first time comparison after `onCreate` sees a gap of decades and reports
	 * true.
	 */
	private static long lastCheckMillis = 0;
	/**
	 * True when the `app_name` resource is the literal `__APP_NAME__`; set before
	 * `super.onCreate()` runs.
	 */
	public static boolean isPlaceholderName;

	public static boolean debugEnabled = false;

	public static boolean reviewPrompted = false;
	public static boolean premium = false;
	public static boolean purchasePromptShown = false;
	public static int articleCount = 0;
	public static int interstitialCounter = 0;
	public static int launchCount = 0;
	public static int sessionCount = 0;

	/**
	 * Derived once in `onCreate`; it does not follow later configuration changes.
	 */
	private static boolean isLargeScreen = false;
	private static boolean demoMode = false;
    
    /**
     * Created lazily by `getFont` and then shared; the context passed on that first call supplies
     * the assets.
     */
    protected static Typeface fontTypeface = null;

	public static Context getAppContext() {
		return appContext;
	}
	
	/**
	 * Below Honeycomb the activity is wrapped in the platform dialog theme; on Honeycomb and later
	 * the activity itself is returned unchanged.
	 */
	public static Context getThemedContext(Activity activity) {
		Context themedContext = activity;		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			themedContext = new ContextThemeWrapper(activity, android.R.style.Theme_Dialog);
		}
		return themedContext;
	}

	
	/**
	 * The billing, history and bookmark stores are separate private files, named after this class
	 * plus a `#billing`, `#history` or `#bookmarks` suffix, so their keys never collide.
	 */
	public static SharedPreferences getBillingPrefs(Context context) {
		SharedPreferences sp = context.getSharedPreferences(MSDictApp.class.getName() + "#billing", MODE_PRIVATE);
		return sp;
	}
	
	public static SharedPreferences getHistoryPrefs(Context context) {
		SharedPreferences sp = context.getSharedPreferences(MSDictApp.class.getName() + "#history", MODE_PRIVATE);
		return sp;
	}
	
	public static SharedPreferences getBookmarkPrefs(Context context) {
		SharedPreferences sp = context.getSharedPreferences(MSDictApp.class.getName() + "#bookmarks", MODE_PRIVATE);
		return sp;
	}

	public static Typeface getFont(Context context) {
		if (fontTypeface == null) {
			fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/MSANDRSYM.ttf");
		}
		return fontTypeface;
	}

	@Override
	public void onCreate() {
        MSDictApp.isPlaceholderName = getString(StringIds.app_name).equals("__APP_NAME__");
		super.onCreate();
		appContext = getApplicationContext();
		
		com.fenlerel.debug.DebugConfig.setEnabled(false);
		
		// Only SMALL and NORMAL count as not large; LARGE, XLARGE and an undefined size (mask
		// value 0) all set the flag to true.
		if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL ||
			(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
			isLargeScreen = false;
		} else {
			isLargeScreen = true;
		}
		
		// Seeds premium from the persisted billing flag before billing is initialised.
		premium = getBillingPrefs(getApplicationContext()).getBoolean("isPremium", false);

        com.fenlerel.billing.BillingController.initialize(getApplicationContext(), new BillingStateListener(this));
		initialized = true;
	}

	/**
	 * Returns true at most once per 24 hours of wall-clock time. For example, with a last check at
	 * 10:00, a call at 09:59 the next day returns false and a call at 10:00 returns true and moves
	 * the mark. A wall-clock change backwards makes the difference negative, so the result stays
	 * false.
	 */
	public static boolean shouldRunDaily() {
		boolean result = false;
		if (! initialized) {
			initialized = true;
			lastCheckMillis = System.currentTimeMillis();
			result = true;
		} else if (System.currentTimeMillis() - lastCheckMillis < 24 * 3600 * 1000) {
			result = false;
		} else {
			lastCheckMillis = System.currentTimeMillis();
			result = true;
		}
		return result;
	}
	
	public static boolean isLargeScreen(){
		return isLargeScreen;
	}

	/**
	 * Must be paired by each activity: one `onActivityResumed` per `onActivityPaused`, or
	 * `canShowDialogs` gives a wrong answer.
	 */
	private static int resumedActivities = 0;

	public static void onActivityResumed() {
		resumedActivities++;
	}

	public static void onActivityPaused() {
		resumedActivities--;
	}

	/**
	 * Dialogs may be shown only while one of the app's activities is in the foreground.
	 */
	public static boolean canShowDialogs() {
		return resumedActivities > 0;
	}
	
	public static String getMediaMountPath() {
		File file = new File("/mnt/media");
		if (file.exists() && file.isDirectory()) {
			return "/mnt/media";
		}
		return null;
	}
	
	/**
	 * Returns the stored last-open path if it still matches an installed dictionary. Otherwise it
	 * returns the first dictionary's path, or null when none are installed.
	 */
	public static String getLastOpenDict(Context context){
		DictionaryManager manager = DictionaryManager.getInstance(context);
		DictionaryInfo[] di = manager.getDictionaries();
		
		if (di == null || di.length == 0) {
			return null;
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		String lastOpen = sp.getString("LastOpenDict", null);
		boolean ok = false;
		for (int i = 0; i < di.length; i++) {
			// A null stored value never matches, because `equals(null)` is false, so it falls
			// through to the first dictionary without touching preferences.
			if (di[i].getLocalPath().equals(lastOpen)) {
				ok = true;
				break;
			}
		}
		if (! ok) {
			// Only a stale non-null path is cleared. At the same time the manager's current path
			// is dropped from the history list.
			if (lastOpen != null) {
			    SharedPreferences.Editor edit = sp.edit();
				edit.remove("LastOpenDict");
				edit.commit();
				String history = manager.getPath();
				if (history != null) {
					HistoryList.remove(history);
				}
			}
			lastOpen = di[0].getLocalPath();
		}
		
		return lastOpen;
	}
	
	/**
	 * Writes the flag with a synchronous `commit()` before updating memory, so a later `isPremium`
	 * reread from storage agrees.
	 */
	public static void setPremium(boolean premium, Context context) {
		SharedPreferences sp = getBillingPrefs(context.getApplicationContext());
		SharedPreferences.Editor edit = sp.edit();

		edit.putBoolean("isPremium", premium);
		edit.commit();
		
		MSDictApp.premium = premium;
	}

    /**
     * A false value is rechecked against the billing preferences each call while `MainActivity`
     * has an instance. Once true it stays true until `setPremium(false)`.
     */
    public static boolean isPremium() {
        if (! premium) {
            if (MainActivity.getInstance() != null) {
    			SharedPreferences sp = getBillingPrefs(MainActivity.getInstance());
    			premium = sp.getBoolean("isPremium", false);
            }
        }
        return premium;
    }

    public static boolean isDemoMode() {
        return demoMode;
    }

    public static void enableDemoMode() {
        demoMode = true;
    }

    public static void disableDemoMode() {
        demoMode = false;
    }
    
    /**
     * Premium always wins. Otherwise the result is true unless the manager reports a trial, in
     * which case `TrialInfo` decides activation for the manager's chip and device.
     */
    public static boolean isDictionaryUsable(Context context) {
    	DictionaryManager dm = DictionaryManager.getInstance(context);
        boolean hardwareOk = true;
    	if (dm != null) {
    		if (dm.hasTrial()) {
    	        TrialInfo ti = TrialInfo.getInstance(context);
    	        hardwareOk = ti.isActivated(dm.getChip(), dm.getDevice());
    		}
    	}

        if (! MSDictApp.isPremium()) {
        	return hardwareOk;
        } else {
        	return true;
        }
    }
    
    /**
     * Edition checks compare the package-name prefix; a null context always yields false.
     */
    public static boolean isFreeEdition(Context context) {
    	if (context == null) {
    		return false;
    	}
    	return context.getPackageName().startsWith("com.fenlerel.msdict.embedded.wireless.houghtonmifflinharcourt.americanheritagedictionaryfree");
    }
    
    public static boolean isPlusEdition(Context context) {
    	if (context == null) {
    		return false;
    	}
    	return context.getPackageName().startsWith("com.fenlerel.msdict.embedded.wireless.houghtonmifflinharcourt.americanheritagedictionaryplus");
    }

    public static boolean isFreemium(Context context) {
    	if (context == null) {
    		return false;
    	}
    	return context.getPackageName().startsWith("com.fenlerel.msdict.embedded.wireless.collins.englishfreemium");
    }
    
    public static boolean isWebster(Context context) {
    	if (context == null) {
    		return false;
    	}
    	return context.getPackageName().startsWith("com.fenlerel.msdict.embedded.wireless.webster");
    }
    
    public static boolean isWordNet(Context context) {
    	if (context == null) {
    		return false;
    	}
    	return context.getPackageName().startsWith("com.fenlerel.msdict.embedded.wireless.wordnet");
    }

    /**
     * A product the catalog sells without a trial is the full version.
     */
    public static boolean isFullVersion(Context context) {
    	return !DictionaryManager.getInstance(context).hasTrial();
    }

    /**
     * Editions that sell premium inside the app are never made premium on their own.
     */
    public static boolean isExcludedEdition(Context context) {
    	return com.fenlerel.billing.BillingHelper.isInAppBilling(context);
    }

    /**
     * Currently the same test as `isWebster`.
     */
    public static boolean isSpecialEdition(Context context) {
    	return isWebster(context);
    }

    /**
     * Uses the same foreground rule as `canShowDialogs`.
     */
    public static boolean canShowRatePrompt() {
    	return canShowDialogs();
    }
}
