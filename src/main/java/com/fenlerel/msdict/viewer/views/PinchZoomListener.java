/*
 * Callbacks that let the detector report a pinch's start, each scale step and its end.
 */
package com.fenlerel.msdict.viewer.views;

public interface PinchZoomListener {

    public void onScale(PinchZoomDetector detector);

    public void onScaleBegin(PinchZoomDetector detector);

    public void onScaleEnd(PinchZoomDetector detector);
    
}
