/*
 * Scans a SearchController's source in steps on the controller's Handler. Each matching entry
 * index goes into the controller's results, and the listener is told. The scan position lives in
 * index across runs, so posting the task again resumes where it stopped. It reposts itself only
 * after a pass with no match. After a match it returns, and scheduleSearch or restartSearch must
 * post it again to go on. finish() moves index to the count so isFinished reports true.
 */
package com.fenlerel.msdict.viewer;

import com.fenlerel.msdict.engine.core.HeadwordMatcher;
import com.fenlerel.msdict.viewer.text.TextMarkup;

class FilterTask implements Runnable {
    final SearchController controller;
    int index;
    String query;

    public FilterTask(SearchController controller, String query) {
        this.controller = controller;
        this.index = 0;
        this.query = query;
    }
    
    boolean isFinished() {
        return index >= controller.source.getCount();
    }

    void finish() {
        index = controller.source.getCount();
    }

    // Checks up to 100 headwords per pass, stopping at the first match
    @Override
    public void run() {
        if (isFinished()) {
            return;
        }

        // stop may pass the entry count, but the isFinished check inside the loop ends the scan
        // first. With count 250 and index 200, stop is 300, but the loop ends after index 249.
        int stop = index + 100;
        while (index < stop) {
            String headword = TextMarkup.toPlainText(controller.source.getHeadword(index));
            if (headword == null) {
                return;
            }

            boolean isMatch = false;
            // Entries whose title differs from a non-null filterText are never matched and are
            // only counted past.
            if (controller.filterText == null || controller.filterText.equals(controller.source.getTitle(index))) {
                switch (controller.mode) {
                case 1:
                    isMatch = HeadwordMatcher.matchSpelling(headword, query);
                    break;
                case 2:
                    isMatch = HeadwordMatcher.matchDefinition(headword, query, controller.source.getDictionary(), controller.source.getQuery());
                    break;
                case 3:
                    isMatch = HeadwordMatcher.matchWildcard(headword, query);
                    break;

                default:
                    throw new RuntimeException("Invalid fiter Mode");
                }
            }
            // index moves past the match before the return, so the next run starts at the
            // following entry.
            if (isMatch) {
                controller.results.add(Integer.valueOf(index));
                index++;
                controller.listener.onResultAdded();
                if (isFinished())
                    controller.listener.onSearchDone();
                return;
            }
            index++;

            if (isFinished()) {
                controller.listener.onSearchDone();
                return;
            }
        }
        // A full pass of 100 with no match yields for 10 ms before going on.
        controller.handler.postDelayed(this, 10);
    }
}
