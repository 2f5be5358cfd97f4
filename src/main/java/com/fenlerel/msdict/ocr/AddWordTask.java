/*
 * Runnable posted to the UI thread that appends a detected word to the adapter's list unless an
 * entry equal to it, ignoring case, is already there, then refreshes the list and scrolls to the
 * new last row.
 */
package com.fenlerel.msdict.ocr;

class AddWordTask implements Runnable {
    final WordListAdapter adapter;
    final String word;

    AddWordTask(WordListAdapter adapter, String word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    public void run() {
        boolean exists = false;

        for (String s : adapter.words) {
            if (s.toLowerCase().equals(word.toLowerCase())) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            adapter.words.add(word);
            adapter.notifyDataSetChanged();
            adapter.activity.wordList.smoothScrollToPosition(adapter.words.size() - 1);
        }
    }
}
