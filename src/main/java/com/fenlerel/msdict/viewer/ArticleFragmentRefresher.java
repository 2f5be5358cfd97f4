/*
 * Runnable that clears the fragment's pending task reference and, if the fragment is still
 * attached, rebuilds its options menu.
 */
package com.fenlerel.msdict.viewer;

class ArticleFragmentRefresher implements Runnable {
    final ArticleFragment fragment;
	ArticleFragmentRefresher(ArticleFragment fragment) {
		this.fragment = fragment;
	}
	@Override public void run() {
        fragment.pendingTask = null;
		if (fragment.getActivity() != null)
			fragment.getActivity().invalidateOptionsMenu();
	}
}
