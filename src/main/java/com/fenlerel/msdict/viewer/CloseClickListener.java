/*
 * Closes the word-of-the-day screen. When the screen was not started from the main activity, it
 * first starts MainActivity so closing leads to the main screen.
 */
package com.fenlerel.msdict.viewer;

import android.content.Intent;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WordDayFragment fragment;

    CloseClickListener(WordDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!((WordDayActivity) fragment.getActivity()).startedFromMain) {
            Intent intent = new Intent(fragment.getActivity().getApplicationContext(), MainActivity.class);
            // CLEAR_TOP reuses an existing MainActivity in the task and finishes any activities
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
        }
        fragment.getActivity().finish();
    }
}
