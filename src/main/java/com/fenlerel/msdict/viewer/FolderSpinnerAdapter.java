/*
 * Feeds the bookmark dialog's folder spinner from the store's root, which it reads at
 * construction. It maps each position to a folder by walking the tree and skipping whole subtrees
 * by their folder count. Spinner rows show the bare name, and dropdown rows are indented two
 * spaces per level of depth.
 */
package com.fenlerel.msdict.viewer;

import android.database.DataSetObserver;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.fenlerel.msdict.bookmarks.model.BookmarkNode;

/**
 * Lists every folder in the same pre-order as countPrecedingFolders, so spinner positions equal
 * those indexes. The count is fixed at construction and observers are ignored.
 */
class FolderSpinnerAdapter implements SpinnerAdapter {
	final BookmarkDialogFragment dialog;
	int count;

	BookmarkNode root;

	FolderSpinnerAdapter(BookmarkDialogFragment dialog) {
		this.dialog = dialog;
		root = BookmarkStore.getRoot(dialog.getActivity());
		count = BookmarkDialogFragment.countFolders(root);
	}

	// Finds the folder at the given position of the flattened folder list.
	BookmarkNode getFolderAt(int position) {
		// Position 0 is the root; each round uses one position to step into current, then skips
		// children whose subtrees are used up. With root holding A (with one subfolder) and then
		// B, position 3 becomes 2, A's count 2 is skipped to leave 0, and B is returned.
		if (position != 0) {
			BookmarkNode current = root;
			for (;;) {
				position--;
				BookmarkNode next = null;
				int i = 0;
				while (i < current.getChildCount()) {
					// Bookmarks count 0 folders, so they are always skipped.
					int c = BookmarkDialogFragment.countFolders(current.getChild(i));
					if (position < c) {
						next = current.getChild(i);
						break;
					}
					position -= c;
					i++;
				}
				// Null when the position is past the last folder.
				if (next == null)
					return null;
				if (position == 0)
					return next;
				current = next;
			}
		} else {
			return root;
		}
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) View.inflate(parent.getContext(), android.R.layout.simple_spinner_item, null);
			// Ellipsizing is turned off so long folder names are not cut short with an ellipsis.
			view.setEllipsize(null);
		}
		view.setText(getFolderAt(position).getName());
		return view;
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			// Before Honeycomb the classic dropdown item is used; later versions use the activated
			// list item layout.
			int resourceId = android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? android.R.layout.simple_spinner_dropdown_item : android.R.layout.simple_list_item_activated_1;
			view = (TextView) View.inflate(parent.getContext(), resourceId, null);
		}
		BookmarkNode folder = getFolderAt(position);
		String label = folder.getName();
		// Each ancestor adds two spaces, so the root has no indent and its direct subfolders get
		// two spaces.
		while (folder.getParent() != null) {
			folder = folder.getParent();
			label = "  " + label;
		}
		view.setText(label);
		return view;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return getFolderAt(position);
	}

	public long getItemId(int position) {
		// Every row has id 0, and hasStableIds reports false.
		return 0;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public int getViewTypeCount() {
		return 1;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}
}
