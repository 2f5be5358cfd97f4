/*
 * Detects a two-finger pinch from raw MotionEvents. A second pointer going down with the first two
 * pointers more than 10 px apart starts a gesture. Each move then updates a scale factor relative
 * to the starting distance, and a pointer going up ends the gesture. The scaling flag, the
 * distances, the focus point and the factor live in fields, and the listener reads the factor and
 * focus point through getters during its callbacks. A listener must be set before two-pointer
 * events arrive.
 */
package com.fenlerel.msdict.viewer.views;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

public class PinchZoomDetector {

    PinchZoomListener listener;
    
    boolean scaling = false;
    
    float scaleFactor;
    PointF focusPoint = new PointF();
    
    float startDistance;
    float lastDistance;
    
    
    public void setListener(PinchZoomListener listener) {
        this.listener = listener;
    }
    
    public boolean isNotScaling() {
        return !scaling;
    }
    
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // The do/while(false) lets each break jump straight to the single return.
        do {
            if (event == null)
                break;
            if (event.getPointerCount() < 2)
                break;
            
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                startDistance = getDistance(event);
                // A start distance of 10 px or less does not begin scaling, and the event stays
                // unhandled.
                if (startDistance > 10) {
                    updateFocusPoint(event);
                    scaleFactor = 1;
                    scaling = true;
                    lastDistance = startDistance;
                    Log.d("ScaleGestureDetector", "Start scaling at (" + focusPoint.x + "," + focusPoint.y + ") distance " + startDistance);
                   
                    listener.onScaleBegin(this);
                    handled = true;
                }
            }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                if (scaling) {
                    Log.d("ScaleGestureDetector", "End scaling");
                    scaling = false;
                    listener.onScaleEnd(this);
                    handled = true;
                }
            }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    handled = true;
                    float newDistance = getDistance(event);
                    // ignore small changes so the scale is not updated on every jitter
                    if (newDistance > 10) {
                        // Only a change of more than 6 pixels since the last reported distance
                        // updates the factor.
                        if ((lastDistance - newDistance) > 6 || (lastDistance - newDistance) < -6) {
                            // The factor is measured from the start distance, not the last one.
                            // For example, start 100 and new 150 give 1.5, and a later move to 154
                            // differs from 150 by only 4, so nothing is reported.
                            scaleFactor = newDistance / startDistance;
                            lastDistance = newDistance;
                            listener.onScale(this);
                        }
                    }
                }
                break;
            }
        }
        while (false);
        
        return handled;
    }
    
    public float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Euclidean distance between pointer indices 0 and 1; for example, (0,0) and (30,40) give 50.
     */
    protected float getDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Returns the field itself, which is overwritten each time a gesture starts.
     */
    public PointF getFocusPoint() {
        return focusPoint;
    }
    
    /**
     * Midpoint of the first two pointers; for example, (0,0) and (30,40) give (15,20).
     */
    protected void updateFocusPoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        
        focusPoint.set(x / 2, y / 2);
    }

}
