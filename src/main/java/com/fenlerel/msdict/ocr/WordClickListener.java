/*
 * Handles a tap on a detected word in the list: the word is read back from the row's text view,
 * sent as an ACTION_SEARCH query to MainActivity, and the capture activity then finishes.
 */
package com.fenlerel.msdict.ocr;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerel.msdict.viewer.MainActivity;
import com.fenlerel.msdict.viewer.ViewIds;

class WordClickListener implements AdapterView.OnItemClickListener {
    final OcrCaptureActivity activity;

    WordClickListener(OcrCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Relies on each row being the LinearLayout that WordListAdapter inflates.
        LinearLayout layout = (LinearLayout) view;

        TextView tv = (TextView) layout.findViewById(ViewIds.textWordItem);
        String word = tv.getText().toString();

        Intent intent = new Intent(Intent.ACTION_SEARCH);
        intent.setClass(activity.getApplicationContext(), MainActivity.class);
        intent.putExtra(SearchManager.QUERY, word);
        activity.startActivity(intent);
        activity.finish();
    }
}
