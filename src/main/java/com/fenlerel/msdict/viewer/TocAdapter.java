package com.fenlerel.msdict.viewer;

import java.util.ArrayList;

/**
 * The tables of contents located in the dictionaries. With more than one dictionary each
 * dictionary's entries follow an intro row with its name. An entry row's item is its url, an
 * intro row's item its ResultEntry.
 */
class TocAdapter extends SelectableAdapter {
    final ContentsFragment fragment;

    TocAdapter(ContentsFragment fragment) {
        this.fragment = fragment;
    }

    ArrayList getEntries() {
        return ContentsFragment.resultEntries;
    }

    boolean hasIntro() {
        return getEntries().size() > 1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Object entry : getEntries())
            count += ((ResultEntry) entry).toc.getCount() + (hasIntro() ? 1 : 0);
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getRow(position, false);
    }

    @Override
    String getLabel(int position) {
        return (String) getRow(position, true);
    }

    Object getRow(int position, boolean label) {
        for (Object o : getEntries()) {
            ResultEntry entry = (ResultEntry) o;
            if (hasIntro()) {
                if (position == 0)
                    return label ? entry.word : entry;
                position--;
            }
            if (position < entry.toc.getCount())
                return label ? indent(entry.toc.getLevel(position)) + entry.toc.getTitle(position) : fragment.buildUrl(entry.path, entry.toc, position);
            position -= entry.toc.getCount();
        }
        throw new IndexOutOfBoundsException();
    }

    // Four spaces per level below the top.
    static String indent(int level) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < level; i++)
            sb.append("    ");
        return sb.toString();
    }
}
