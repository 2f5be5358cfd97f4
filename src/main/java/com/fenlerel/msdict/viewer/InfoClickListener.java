/*
 * Shows an alert dialog with the word-of-the-day note title and text and a single OK button.
 */
package com.fenlerel.msdict.viewer;

import android.app.AlertDialog;
import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final WordDayFragment fragment;
    InfoClickListener(WordDayFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(StringIds.word_day_note_dialog_title);
        builder.setMessage(StringIds.word_day_note_dialog_text);
        // With a null listener, OK only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
}
