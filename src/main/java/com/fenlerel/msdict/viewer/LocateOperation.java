/*
 * Render task that runs a locate request on one dictionary, chosen by its index in the
 * DictionaryManager list, and stores each result as a ResultEntry in
 * ContentsFragment.resultEntries. If it completes without an error, it starts the same task for
 * the next index, so dictionaries are scanned one at a time in order. After the last dictionary it
 * marks ContentsFragment as indexed and syncs the selection.
 */
package com.fenlerel.msdict.viewer;

import android.content.Context;

import com.fenlerel.markup.MarkupNode;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.dictionaries.RenderTask;

class LocateOperation extends RenderTask {

    final ContentsFragment owner;
    int dictIndex;
    boolean failed = false;

    LocateOperation(ContentsFragment owner, Context context, int index) {
        super(DictionaryManager.getInstance(context).getDictionaries()[index].getLocalPath() + "?special&locate&idx=0");
        this.owner = owner;
        dictIndex = index;
    }

    @Override
    public void onResult(String word, MarkupNode tocNode, String path) {
        ResultEntry re = new ResultEntry(owner, getManager().getDictionaryName(), getManager().getPath(), tocNode);
        ContentsFragment.resultEntries.add(re);
    }

    @Override
    public void onCompleted() {
        owner.refreshList();
        if (!failed) {
            dictIndex++;
            if (dictIndex >= getManager().getDictionaries().length) {
                ContentsFragment.indexed = true;
                owner.syncSelection();
            } else {
                LocateOperation operation = new LocateOperation(owner, getContext(), dictIndex);
                getManager().execute(operation);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // If onCompleted runs after an error, failed stops the chain, so indexed stays false and
        // later dictionaries are not scanned.
        failed = true;
        super.onError(t);
    }
}
