package com.fenlerel.msdict.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * After a fly-off the view stays hidden and goes back to its old screen place, where the next
 * updateWordDayButton shows it again.
 */
class ViewPositionListener extends AnimatorListenerAdapter {
    final MainActivity activity;
    final View view;
    final int oldX, oldY;

    ViewPositionListener(MainActivity activity, View view, int oldX, int oldY) {
        this.activity = activity;
        this.view = view;
        this.oldX = oldX;
        this.oldY = oldY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
        int[] parentLocation = { 0, 0 };
        ((View) view.getParent()).getLocationOnScreen(parentLocation);
        view.setX(oldX - parentLocation[0]);
        view.setY(oldY - parentLocation[1]);
    }
}
