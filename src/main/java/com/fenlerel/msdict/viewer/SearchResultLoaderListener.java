/*
 * Copies the loader's results from loadedIndex onward into the SearchResultList as normal entries,
 * then schedules the loader to continue after a delay of 100. When the loader reports that it is
 * done, the list drops it, so isBusy can become false.
 */
package com.fenlerel.msdict.viewer;

class SearchResultLoaderListener implements SearchListener {

    final SearchResultList list;

    SearchResultLoaderListener(SearchResultList list) {
        this.list = list;
    }

    @Override
    public void onResultAdded() {
        while (list.loadedIndex < list.loader.getResultCount()) {
            int newIndex = list.loader.getResult(list.loadedIndex++);
            list.addResult(newIndex, false);
        }
        list.owner.notifyDataSetChanged();
        if (list.loader != null) {
            list.loader.scheduleSearch(100);
        }
    }

    @Override
    public void onSearchDone() {
        list.loader = null;
        list.owner.notifyDataSetChanged();
    }
}
