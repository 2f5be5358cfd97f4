/*
 * Inflates the home layout and runs its banner: bindBanner sets visibility and click handlers once
 * per created view, and refreshBanner reapplies purchase state on each resume.
 */
package com.fenlerel.msdict.viewer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HomeFragment extends Fragment {
    OxfordBannerController banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.home, container, false);
        banner = new OxfordBannerController(view);
        banner.bindBanner();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // banner is set in onCreateView, which runs before onResume, so it is present here.
        banner.refreshBanner();
    }
}
