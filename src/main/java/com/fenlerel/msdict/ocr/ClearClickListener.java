/*
 * Clear-button handler that empties the detected-word list through the activity's adapter.
 */
package com.fenlerel.msdict.ocr;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final OcrCaptureActivity activity;

    ClearClickListener(OcrCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.wordAdapter.clearWords();
    }
}
