package com.fenlerel.msdict.dialogs;

import android.widget.Toast;

import com.fenlerel.msdict.registration.RegistrationManager;
import com.fenlerel.msdict.viewer.AboutFragment;
import com.fenlerel.msdict.viewer.MainActivity;
import com.fenlerel.msdict.viewer.StringIds;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.engine.LicenseManager;

/**
 * Sends a registration key to the licence server and reports the answer to the screen that asked;
 * a refused key also shows the invalid-key message.
 */
public class SearchCommand {
    final MainActivity activity;
    final AboutFragment fragment;

    public SearchCommand(MainActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public SearchCommand(AboutFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * Registers the key for the app's product and catalog version.
     */
    public void validate(String key) {
        DictionaryManager dm = DictionaryManager.getInstance(activity);
        boolean success = LicenseManager.getInstance(activity).register(key, dm.getProductId(), dm.getCatalogVersion());
        if (!success)
            Toast.makeText(activity, StringIds.msg_invalid_key, Toast.LENGTH_LONG).show();
        activity.onPremiumResult(success);
    }

    /**
     * Registers the key for the dictionary shown in About.
     */
    public void execute(String key) {
        boolean success = RegistrationManager.getInstance().register(key);
        if (!success)
            Toast.makeText(fragment.getActivity(), StringIds.msg_invalid_key, Toast.LENGTH_LONG).show();
        fragment.onRegistrationResult(success);
    }
}
