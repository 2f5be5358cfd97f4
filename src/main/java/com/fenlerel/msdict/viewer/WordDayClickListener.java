package com.fenlerel.msdict.viewer;

import android.view.View;

class WordDayClickListener implements View.OnClickListener {
    final MainActivity activity;

    WordDayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button's place is kept and the button is blown up; animateWordDayButton shrinks it back
        // there on the next resume.
        activity.wordDayX = (int) v.getX();
        activity.wordDayY = (int) v.getY();
        v.setScaleX(100f);
        v.setScaleY(100f);
        activity.openWordDay();
    }
}
