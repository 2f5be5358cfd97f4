/*
 * Edits, creates or removes a bookmark or folder in the tree held by BookmarkStore. The target
 * node travels in the arguments as a path of child indexes, and onCreateDialog resolves it again
 * against the store's root before building the name field and a folder spinner backed by
 * FolderSpinnerAdapter. Folder positions come from a pre-order folder count (countFolders,
 * countPrecedingFolders) that the adapter shares, so spinner indexes and tree positions match. The
 * text, selection and button listeners read this fragment's package fields to enable save and
 * apply the change.
 */
package com.fenlerel.msdict.viewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenlerel.msdict.bookmarks.model.BookmarkNode;

public class BookmarkDialogFragment extends DialogFragment {


	/**
	 * The edited node, or in create mode the parent folder; resolved from the path in
	 * onCreateDialog.
	 */
	BookmarkNode bookmark = null;
	boolean createMode = false;
	/**
	 * Non-null only when creating a bookmark; null in create mode means a new folder is made.
	 */
	String initialUrl = null;

	String initialName = null;
	/**
	 * Stays -1 until a spinner is set up; isSaveEnabled compares the current selection against it.
	 */
	int initialFolderPosition = -1;

	EditText nameField;
	Spinner folderSpinner;

	FolderSpinnerAdapter folderAdapter;

	static BookmarkDialogFragment newInstance(BookmarkNode bookmark) {
		BookmarkDialogFragment fragment = new BookmarkDialogFragment();

		Bundle args = new Bundle();
		// A Bundle cannot hold the node itself, so its path of child indexes is stored and walked
		// again from the root in onCreateDialog.
		args.putIntArray("bookmark-path", pathOf(bookmark));
		fragment.setArguments(args);

		return fragment;
	}

	static BookmarkDialogFragment newInstanceForCreate(BookmarkNode parent, String url) {
		BookmarkDialogFragment fragment = new BookmarkDialogFragment();

		Bundle args = new Bundle();
		args.putIntArray("bookmark-path", pathOf(parent));
		args.putBoolean("create-bookmark", true);
		// Leaving the key out makes getString return null in onCreateDialog, which selects folder
		// creation.
		if (url != null) {
			args.putString("bookmark-url", url);
		}
		fragment.setArguments(args);

		return fragment;
	}

	// Child indexes leading from the root down to the given node.
	static int[] pathOf(BookmarkNode bookmark) {
		// The first loop counts ancestors to size the array: a child of the root gets length 1,
		// the root itself length 0.
		BookmarkNode ancestor = bookmark.getParent();
		int n = 0;
		while (ancestor != null) {
			ancestor = ancestor.getParent();
			n++;
		}
		int[] path = new int[n];
		// Fills the array from the end while climbing, so path[0] is the index under the root; a
		// node that is child 2 of the root's child 0 gives {0, 2}.
		while (n > 0) {
			n--;
			ancestor = bookmark.getParent();
			int i = 0;
			while (ancestor.getChild(i) != bookmark)
				i++;
			path[n] = i;
			bookmark = ancestor;
		}
		return path;
	}

	// Number of folders in the subtree, the node itself included; 0 for a bookmark.
	static int countFolders(BookmarkNode node) {
		// A non-null URL marks a bookmark; every other node counts as a folder.
		if (node.getUrl() != null)
			return 0;
		int n = 1;
		for (int i = 0, children = node.getChildCount(); i < children; i++)
			n += countFolders(node.getChild(i));
		return n;
	}

	// Position of the folder in the flattened folder list.
	static int countPrecedingFolders(BookmarkNode node) {
		int n = 0;
		// The root is 0; any other folder is its parent's position plus one plus all folders
		// inside earlier siblings. With root holding A (which holds one folder) and then B, B gets
		// 0 + 1 + 2 = 3.
		if (node.getParent() != null) {
			n = countPrecedingFolders(node.getParent()) + 1;
			int i = 0;
			while (node.getParent().getChild(i) != node) {
				n += countFolders(node.getParent().getChild(i));
				i++;
			}
		}
		return n;
	}

	/**
	 * Save needs a non-empty name that differs from initialName or a folder choice that differs
	 * from the start; in create mode initialName is null, so any text enables it.
	 */
	boolean isSaveEnabled() {
		String text = nameField.getText().toString();
		if (text == null || text.length() == 0)
			return false;
		if (folderSpinner != null && folderSpinner.getSelectedItemPosition() != initialFolderPosition)
			return true;
		if (!text.equals(initialName))
			return true;
		return false;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int[] path = getArguments().getIntArray("bookmark-path");
		createMode = getArguments().getBoolean("create-bookmark", false);
		initialUrl = getArguments().getString("bookmark-url");
		bookmark = BookmarkStore.getRoot(getActivity());
		for (int i = 0; i < path.length; i++)
			bookmark = bookmark.getChild(path[i]);
		folderAdapter = new FolderSpinnerAdapter(this);
		Context context = MSDictApp.getThemedContext(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setNegativeButton(android.R.string.cancel, null);
		// Removal is offered only for an existing node.
		if (!createMode)
			builder.setNeutralButton(StringIds.btn_remove_bookmark,  new BookmarkDialogClickListener(this));
		builder.setPositiveButton(android.R.string.ok, new BookmarkDialogClickListener(this));

		View view = View.inflate(context, LayoutIds.edit_bookmark, null);
		nameField = (EditText) view.findViewById(ViewIds.name);
		nameField.addTextChangedListener(new BookmarkNameWatcher(this));
		if (createMode) {
			// A new folder shows no location row and no spinner, so folderSpinner stays null and
			// isSaveEnabled ignores folders.
			if (initialUrl == null) {
				builder.setTitle(StringIds.title_new_folder);
				view.findViewById(ViewIds.location).setVisibility(View.GONE);
			} else {
				builder.setTitle(StringIds.title_edit_bookmark);
				folderSpinner = (Spinner) view.findViewById(ViewIds.folder);
				folderSpinner.setAdapter(folderAdapter);
				// A new bookmark starts in the root at position 0; no FolderSelectionListener is
				// attached in this branch.
				initialFolderPosition = 0;
				folderSpinner.setSelection(initialFolderPosition);
			}
		} else {
			builder.setTitle(StringIds.title_edit_bookmark);
			initialName = bookmark.getName();
			nameField.setText(initialName);
			folderSpinner = (Spinner) view.findViewById(ViewIds.folder);
			folderSpinner.setAdapter(folderAdapter);
			// The parent's pre-order index preselects its current folder, and the selection is set
			// before the listener is attached.
			initialFolderPosition = countPrecedingFolders(bookmark.getParent());
			folderSpinner.setSelection(initialFolderPosition);
			folderSpinner.setOnItemSelectedListener(new FolderSelectionListener(this));
			if (bookmark.getUrl() == null)
				view.findViewById(ViewIds.location).setVisibility(View.GONE);
		}
		builder.setView(view);
		return builder.create();
	}

	@Override
	public void onDestroyView() {
		// The views are dropped with the dialog's view, and the soft keyboard is hidden from
		// whatever view still has focus.
		nameField = null;
		folderSpinner = null;
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getActivity().getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		AlertDialog dialog = (AlertDialog) getDialog();
		Button saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// super.onStart shows the dialog, so the AlertDialog's buttons exist here; an empty or
		// unchanged dialog opens with save disabled.
		saveButton.setEnabled(isSaveEnabled());
	}

}
