/*
 * Fragment that only inflates the settings_left layout, without attaching it to the container,
 * which the fragment framework does itself.
 */
package com.fenlerel.msdict.viewer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LeftSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.settings_left, container,
                false);
    }
}
