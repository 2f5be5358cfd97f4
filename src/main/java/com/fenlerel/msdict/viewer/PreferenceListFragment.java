/*
 * Hosts a preference screen inside a support fragment. onCreate builds a PreferenceManager by
 * reflection, addPreferencesFromResource inflates XML into preferenceScreen through that manager,
 * and onCreateView binds the screen to a new ListView. addPreferencesFromResource has to run after
 * onCreate and before onCreateView; otherwise the manager or the screen is still null.
 */
package com.fenlerel.msdict.viewer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * A support Fragment that shows an android.preference screen in a ListView. The framework's
 * PreferenceManager constructor and inflateFromResource are hidden, so they are reached by
 * reflection.
 */
public class PreferenceListFragment extends Fragment {
    private PreferenceManager preferenceManager;
    private PreferenceScreen preferenceScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Constructor<PreferenceManager> c = PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
            c.setAccessible(true);
            preferenceManager = c.newInstance(getActivity(), 100);
        } catch (Exception e) {
            // Any reflection failure, such as the constructor being absent on a platform, stops
            // fragment creation with an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    public void addPreferencesFromResource(int preferencesResId) {
        try {
            Method m = PreferenceManager.class.getDeclaredMethod("inflateFromResource", Context.class, int.class, PreferenceScreen.class);
            m.setAccessible(true);
            // The current screen is passed in (null on the first call), and the screen returned
            // replaces it.
            preferenceScreen = (PreferenceScreen) m.invoke(preferenceManager, getActivity(), preferencesResId, preferenceScreen);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Preference findPreference(CharSequence key) {
        // Works only after addPreferencesFromResource has run; before that, preferenceScreen is
        // null.
        return preferenceScreen.findPreference(key);
    }

    public PreferenceScreen getPreferenceScreen() {
        return preferenceScreen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // bind attaches the screen's preferences to the list as its adapter and its item-click
        // handler.
        preferenceScreen.bind(listView);
        return listView;
    }
}
