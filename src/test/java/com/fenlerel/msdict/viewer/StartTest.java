/*
 * Checks the screen MainActivity shows right after a launcher start, on the default configuration
 * and on a large-screen one. launch takes the activity through create, start and resume and drains
 * the main looper; WordOfDayTest reuses it. hasRow finds drawer rows by adapter item id, so the
 * checks don't depend on row order.
 */
package com.fenlerel.msdict.viewer;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.fenlerel.msdict.viewer.views.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenlerel.msdict.viewer", MainActivity.class.getName());
        // Unlike StartApp there is no visible() here, as only views and fragments are checked, not
        // drawn output.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Linear scan of the adapter; an empty adapter gives false.
     */
    private static boolean hasRow(ListView drawer, long id) {
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            if (drawer.getAdapter().getItemId(i) == id)
                return true;
        return false;
    }

    @Test
    public void startShowsSearchFieldDrawerAndSearchPane() {
        MainActivity activity = launch();
        assertTrue(activity.findViewById(ViewIds.search_view) instanceof SearchView);
        ListView drawer = (ListView) activity.findViewById(ViewIds.left_drawer);
        assertTrue(hasRow(drawer, 101) && hasRow(drawer, 201) && hasRow(drawer, 501) && hasRow(drawer, 503));
        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(fm.findFragmentById(ViewIds.details_pane) instanceof SearchResultsFragment);
    }

    /**
     * The large qualifier makes Robolectric pick large-screen resources, where search moves to the
     * category pane and the details pane holds the home page.
     */
    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsSearchBesideHomePage() {
        MainActivity activity = launch();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(fm.findFragmentById(ViewIds.category_pane) instanceof SearchResultsFragment);
        assertTrue(fm.findFragmentById(ViewIds.details_pane) instanceof HomeFragment);
    }
}
