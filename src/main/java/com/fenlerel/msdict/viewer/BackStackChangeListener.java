/*
 * Reacts to back-stack changes of MainActivity's fragment manager: once the stack is empty and
 * pendingBackPop is set, it closes the activity; otherwise it refreshes which fragments are
 * visible.
 */
package com.fenlerel.msdict.viewer;

import android.support.v4.app.FragmentManager;

class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
    final MainActivity activity;

    BackStackChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0 && activity.pendingBackPop) {
            activity.finish();
        } else {
            activity.updateFragmentVisibility();
        }
    }
}
