package com.fenlerel.msdict.viewer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the word-of-the-day button with the finger; a fast last step throws it off the screen.
 * A touch that never moved is a click.
 */
class WordDayDragListener implements View.OnTouchListener {
    final MainActivity activity;
    float lastX, lastY, stepX, stepY;
    long lastTime, stepTime;
    boolean dragging;

    WordDayDragListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                lastTime = event.getEventTime();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                stepX = event.getRawX() - lastX;
                stepY = event.getRawY() - lastY;
                if (!dragging && Math.hypot(stepX, stepY) < ViewConfiguration.get(activity).getScaledTouchSlop())
                    break;
                dragging = true;
                stepTime = event.getEventTime() - lastTime;
                v.setX(v.getX() + stepX);
                v.setY(v.getY() + stepY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                lastTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    v.performClick();
                    break;
                }
                activity.wordDayX = (int) v.getX();
                activity.wordDayY = (int) v.getY();
                // A last step faster than ten times the fling velocity (pixels per second) flies
                // off; animateFlyOff takes the step with the opposite signs.
                if (Math.hypot(stepX, stepY) * 1000 / Math.max(stepTime, 1) > ViewConfiguration.get(activity).getScaledMinimumFlingVelocity() * 10)
                    activity.animateFlyOff(v, -stepX, -stepY);
                break;
        }
        return true;
    }
}
