/*
 * Lists the children of the fragment's current folder, walking to it again from the store on each
 * count and row so it follows edits without holding a copy. The row popup keeps its node in
 * menuNode until an item is clicked, then opens a rename or move dialog, or removes the node and
 * saves the tree.
 */
package com.fenlerel.msdict.viewer;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerel.msdict.bookmarks.model.BookmarkNode;

/**
 * Rows of the shown folder, read from the store on each call. The row menu renames, moves or
 * removes the row's node.
 */
class BookmarksAdapter extends BaseListAdapter implements PopupMenu.OnMenuItemClickListener {
    final BookmarksFragment fragment;
    BookmarkNode menuNode;

    BookmarksAdapter(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Walks from the root to the folder on every call, so a changed tree is seen on the next
        // layout.
        return fragment.getFolder().getChildCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        BookmarkNode node = fragment.getFolder().getChild(position);
        ((TextView) view.findViewById(ViewIds.text)).setText(node.getName());
        ImageView icon = (ImageView) view.findViewById(ViewIds.icon);
        // A null URL marks a folder and gets the folder icon; any other node gets the document
        // icon.
        icon.setImageResource(node.getUrl() == null ? DrawableResources.ic_folder : DrawableResources.ic_document);
        icon.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void showItemMenu(int position, View anchor) {
        // Held by reference rather than position, so the clicked item acts on this node even if
        // positions shift before the click.
        menuNode = fragment.getFolder().getChild(position);
        PopupMenu menu = new PopupMenu(fragment.getActivity(), anchor);
        menu.getMenuInflater().inflate(MenuIds.bookmarks_context, menu.getMenu());
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == ViewIds.renameBookmarksItem) {
            RenameBookmarkDialog.newInstance(menuNode).show(fragment.getFragmentManager(), "bookmark");
        } else if (item.getItemId() == ViewIds.moveBookmarksItem) {
            BookmarkDialogFragment.newInstance(menuNode).show(fragment.getFragmentManager(), "bookmark");
        } else if (item.getItemId() == ViewIds.deleteBookmarksItem) {
            // Removing then saving writes the bookmark prefs, which refreshes a BookmarksFragment
            // while it listens.
            menuNode.remove();
            BookmarkStore.save(fragment.getActivity());
        } else {
            // Unhandled items report false to the popup.
            return false;
        }
        return true;
    }
}
