package com.fenlerel.msdict.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the zoom-in of animateWordDayButton, also when it is cancelled: normal size at the saved place.
 */
class WordDayResetListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    WordDayResetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.wordDayButton.setScaleX(1f);
        activity.wordDayButton.setScaleY(1f);
        activity.wordDayButton.setX(activity.wordDayX);
        activity.wordDayButton.setY(activity.wordDayY);
    }
}
