/*
 * Runs a search whenever the system clipboard changes: the text of the first clip item goes to the
 * activity's controller, and the search field is then emptied.
 */
package com.fenlerel.msdict.viewer;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

class ClipboardSearchListener implements ClipboardManager.OnPrimaryClipChangedListener {

    final SearchSmallApp activity;

    ClipboardSearchListener(SearchSmallApp activity) {
        this.activity = activity;
    }

    public void onPrimaryClipChanged() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clipboard change can leave no primary clip, and getPrimaryClip below would then return
        // null.
        if (!clipboard.hasPrimaryClip()) {
            return;
        }
        if (clipboard.getPrimaryClip().getItemCount() > 0) {
            CharSequence paste = clipboard.getPrimaryClip().getItemAt(0).getText();
            // Items without text, such as URI or intent items, give null text and start no search.
            if (paste != null) {
                activity._controller.searchTerm(paste.toString());
                EditText et = (EditText) activity.findViewById(ViewIds.search_field);
                et.setText(null);
            }
        }
    }

}
