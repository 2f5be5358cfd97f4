// Stand-in for Google Mobile Vision's Detector (com.google.android.gms.vision), which no registry
// here serves: a detector turns a frame into items and hands them to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {
        final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /*
     * Detects the items of one frame and passes them to the processor, on the caller's thread.
     */
    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        if (processor != null)
            processor.receiveDetections(new Detections<T>(items));
    }

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }
}
