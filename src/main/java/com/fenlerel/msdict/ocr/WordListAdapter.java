/*
 * List adapter that holds the detected words and also acts as the WordListener for TextProcessor.
 * Words arrive from detection and, only while the detect toggle is checked, are handed to an
 * AddWordTask on the UI thread, which deduplicates and appends them. getView reuses recycled rows
 * and shows one word per row.
 */
package com.fenlerel.msdict.ocr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerel.msdict.viewer.LayoutIds;
import com.fenlerel.msdict.viewer.ViewIds;

import java.util.ArrayList;
import java.util.List;

class WordListAdapter extends BaseAdapter implements WordListener {
    final OcrCaptureActivity activity;
    /**
     * Changed only on the UI thread, through AddWordTask and clearWords.
     */
    List<String> words = new ArrayList<>();

    WordListAdapter(OcrCaptureActivity activity) {
        super();
        this.activity = activity;
    }

    public void clearWords() {
        words.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void onWordDetected(String word) {
        if (activity.detectToggle.isChecked()) {
            activity.runOnUiThread(new AddWordTask(this, word));
        }
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int index) {
        return words.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Positions double as ids, so an id names a different word after the list is cleared.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;

        if (convertView == null) {
            layout = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.ocr_word_item, parent, false);
        }
        else {
            layout = (LinearLayout) convertView;
        }

        TextView tv = (TextView) layout.findViewById(ViewIds.textWordItem);
        String word = words.get(position);
        tv.setText(word);

        return layout;
    }
}
