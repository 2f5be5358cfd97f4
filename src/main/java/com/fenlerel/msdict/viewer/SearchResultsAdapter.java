/*
 * Feeds the search results list from a DictionaryResultSource, optionally through one filter: a
 * SearchController for prefix modes 1 to 3, or a SearchResultList for full-text mode 4. Mode -1
 * means no filter. Each list position maps to a result index once inline ad rows are removed; in
 * full-text mode a matches header, a suggestions header and a trailing searching row are removed
 * too. getCount, getItemViewType, getItem and getView must agree on that row layout. Items are URL
 * strings built from the query and the result index.
 */
package com.fenlerel.msdict.viewer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerel.msdict.engine.core.uri.UriBuilder;
import com.fenlerel.msdict.support.AdUtils;
import com.fenlerel.msdict.support.DisplayUtils;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.text.HeadwordFormatter;

public class SearchResultsAdapter extends ResultListAdapter {

    protected Activity activity;
    SearchController prefixFilter;
    SearchResultList fullTextFilter;
    /**
     * Shared listener that continues the prefix search and redraws the list when a filtered result
     * arrives.
     */
    final SearchListener filterListener = new FilterListenerImpl(this);
    DictionaryResultSource searchSource = null;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setQuery(String query) {
        // Dropping the source and cancelling the prefix filter first keeps a running prefix search
        // from reporting results for the old query.
        searchSource = null;
        if (prefixFilter != null) {
            prefixFilter.cancelSearch();
            prefixFilter = null;
        }
        if (query != null)
            searchSource = new DictionaryResultSource(this, query);
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public String getQuery() {
        return (searchSource == null) ? null : searchSource.getSearchText();
    }

    public void filterPrefix(String prefix) {
        getPrefixFilter().setFilterText(prefix);
    }

    // Ads take position 4 and every 30th position.
    public boolean isAdPosition(int position) {
        boolean result;

        // Worked cases: 0 is never an ad, while 4, 30 and 60 are and 31 is not; with inline ads
        // off, no position is an ad.
        if (!SearchAds.inlineAdsEnabled)
            result = false;
        else if (position == 4)
            result = true;
        else
            result = (position != 0) && (position % 30 == 0);
        return result;
    }

    // Number of ad rows placed before the given position.
    public int adCountBefore(int position) {
        int result;

        if (!SearchAds.inlineAdsEnabled)
            result = 0;
        else {
            // Counts ad positions strictly below position: 5 gives 1 (the ad at 4), 30 gives 1
            // since its own ad is not before it, 31 gives 2 and 61 gives 3.
            result = position / 30;
            if (position != 0 && position % 30 == 0)
                result--;
            if (position > 4)
                result++;
        }
        return result;
    }

    public DictionaryResultSource getSearchSource() {
        return searchSource;
    }

    /**
     * The query goes to whichever filter exists, prefix first; false tells the caller that no
     * filter is active.
     */
    public boolean trySearch(String query) {
        if (prefixFilter != null) {
            prefixFilter.search(query);
            return true;
        } else if (fullTextFilter != null) {
            fullTextFilter.search(query);
            return true;
        }

        return false;
    }

    protected void releaseFilter() {
        // The field is cleared before cancelling, so anything reached during cancelSearch that
        // reads prefixFilter already finds null.
        SearchController oldFilter = prefixFilter;
        prefixFilter = null;
        if (oldFilter != null)
            oldFilter.cancelSearch();
    }

    public void applyFilterMode(int mode) {
        // Asking for the current mode does nothing, not even a redraw.
        if (getFilterMode() == mode)
            return;

        switch (mode) {
            case -1:
                if (fullTextFilter != null) {
                    fullTextFilter.cancelSearch();
                    fullTextFilter = null;
                }
                releaseFilter();
                break;
            case 1:
            case 2:
            case 3:
                if (fullTextFilter != null) {
                    fullTextFilter.cancelSearch();
                    fullTextFilter = null;
                }
                // Moving between prefix modes 1 to 3 keeps the same controller and only changes
                // its mode; a new controller reads searchSource as it is at this moment.
                if (prefixFilter == null)
                    prefixFilter = new SearchController(searchSource, filterListener, mode);
                else
                    prefixFilter.setMode(mode);
                break;

            case 4:
                releaseFilter();
                fullTextFilter = new SearchResultList(this);
                break;

            default:
                // Only -1 and 1 to 4 are accepted.
                throw new RuntimeException("Unknown filtering mode");
        }

        notifyDataSetChanged();
    }

    public int getFilterMode() {
        if (fullTextFilter != null)
            return 4;
        if (prefixFilter != null)
            return prefixFilter.getMode();
        return -1;
    }

    protected SearchController getPrefixFilter() {
        return prefixFilter;
    }

    @Override
    public int getCount() {
        // Without a source the list is empty, whatever filter is set.
        if (searchSource == null)
            return 0;

        int result;

        // Example with inline ads: 10 full-text results, 3 of them pinned, not busy, give 10 plus
        // a matches header, a suggestions header and the ad at 4, so 13 rows.
        if (getFilterMode() == 4) {
            result = fullTextFilter.getResultCount();
            if (result > 0)
                // matches header
                result++;

            if (fullTextFilter.getPinnedCount() > 0 && fullTextFilter.getResultCount() > fullTextFilter.getPinnedCount())
                // suggestions header
                result++;

            if (fullTextFilter.isBusy())
                result++;

            result += adCountBefore(fullTextFilter.getResultCount());
        } else {
            if (prefixFilter != null) {
                result = prefixFilter.getResultCount();
                // Only a count of 0 or more is used; a negative one falls through to the source's
                // own count.
                if (result >= 0) {
                    if (prefixFilter.isSearching())
                        result++;
                    result += adCountBefore(prefixFilter.getResultCount());
                    return result;
                }
            }
            // Example: 100 results plus 4 ads (at 4, 30, 60 and 90) give 104 rows.
            result = searchSource.getCount();
            result += adCountBefore(result);
        }

        return result;
    }

    @Override
    public Object getItem(int position) {
        int resultIdx;
        // Taken from the raw position; with no filter, position 10 maps to result 9 because the ad
        // at 4 comes before it.
        int adOffset = adCountBefore(position);

        if (getFilterMode() == 4) {
            if (position > 0)
                // skip the matches header
                position--;

            // Adjust position for ad count
            position -= adCountBefore(position);

            if (fullTextFilter.getPinnedCount() > 0 && position > fullTextFilter.getPinnedCount())
                // skip the suggestions header
                position--;

            resultIdx = fullTextFilter.getResult(position);
        } else {
            if (getFilterMode() != -1) {
                // Adjust position for ad count
                position -= adOffset;

                resultIdx = prefixFilter.getResult(position);
            } else
                resultIdx = position - adOffset;
        }

        // The item is the query, then "?", then a URI part with element type 1 and the result
        // index.
        UriBuilder b = new UriBuilder();
        b.setElementType((byte) 1);
        b.setIndex(resultIdx);
        return getQuery() + "?" + b.toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int adAdjust = adCountBefore(position);
        // In full-text mode the matches header (type 2) sits at row 0 when there are pinned
        // results. Position is then shifted past it and past the suggestions header (type 3), so
        // the later checks see positions without headers.
        if (fullTextFilter != null) {
            if (fullTextFilter.getPinnedCount() > 0) {
                if (position == 0) {
                    // matches header at position 0
                    return 2;
                }
                position--;
            }

            if (fullTextFilter.getResultCount() > fullTextFilter.getPinnedCount()) {
                int pendingAdjust = adCountBefore(position);
                if ( ! isAdPosition(position) && (fullTextFilter.getPinnedCount() + pendingAdjust) == position)
                    // suggestions header after the pinned results and their ads
                    return 3;
                if (position > (fullTextFilter.getPinnedCount() + pendingAdjust))
                    position--;
            }

            if (fullTextFilter.getResultCount() + adCountBefore(fullTextFilter.getResultCount()) == position) {
                // "searching" row after the last result
                return 1;
            }
        }

        if (isAdPosition(position)) {
            return 4;
        }

        // With a prefix filter, the row right after the last result and its ads is the searching
        // row; for example, 10 results give type 1 at position 11.
        if (prefixFilter != null && prefixFilter.getResultCount() + adCountBefore(prefixFilter.getResultCount()) == position) {
            return 1;
        }

        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Types are 0 for a result, 1 for the searching row, 2 for the matches header, 3 for the
        // suggestions header and 4 for an ad.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), LayoutIds.searching, null);
            }
        } else if (getItemViewType(position) == 2) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), LayoutIds.header_matches, null);
            }
        } else if (getItemViewType(position) == 3) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), LayoutIds.header_suggestions, null);
            }
        } else if (getItemViewType(position) == 4) {
            if (convertView == null) {
                // An ad row is built only when there is no view to reuse, sized in dp from the
                // list's measured width and the row's minimum height; a reused view keeps its ad.
                View v = View.inflate(parent.getContext(), LayoutIds.ad_list_item, null);
                AdUtils.showAd(false, v, null, null, parent.getContext(), (int) DisplayUtils.pxToDp(parent
                        .getMeasuredWidth()), (int) DisplayUtils.pxToDp(v.getMinimumHeight()),
                        DictionaryManager.getInstance(parent.getContext()).getAdProvider(), true);
                convertView = v;
            }
        } else {
            convertView = super.getView(position, convertView, parent);
            TextView text = (TextView) convertView.findViewById(ViewIds.text);
            int resultIdx;

            // Result rows repeat getItem's position mapping, so a change to the row layout must be
            // made in both places.
            if (getFilterMode() == 4) {
                position--;
                int adOffset = adCountBefore(position);
                position -= adOffset;
                if (fullTextFilter.getPinnedCount() > 0 && position > fullTextFilter.getPinnedCount())
                    // skip the suggestions header
                    position--;
                resultIdx = fullTextFilter.getResult(position);
            } else {
                if (getFilterMode() != -1) {
                    // Adjust position for ad count
                    int adOffset = adCountBefore(position);
                    position -= adOffset;

                    resultIdx = prefixFilter.getResult(position);
                } else {
                    int adOffset = adCountBefore(position);
                    resultIdx = position - adOffset;
                }
            }
            // The headword is null while the source is still searching; the row stays blank until
            // a later notifyDataSetChanged redraws it.
            String headword = searchSource.getHeadword(resultIdx);
            if (headword != null)
                text.setText(HeadwordFormatter.format(headword, MSDictApp
                        .getFont(activity)));
            else
                text.setText(null);
        }

        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // The matches and suggestions headers are not results.
        if (getItemViewType(position) == 2 || getItemViewType(position) == 3)
            return false;
        // In filtered modes, the final row is the searching row while a search runs, and it is not
        // clickable.
        switch (getFilterMode()) {
            case 4:
                if (fullTextFilter.isBusy()) {
                    if (position + 1 == getCount())
                        return false;
                }
                break;

            case -1:
                break;
            default:
                if (prefixFilter.isSearching()) {
                    if (position + 1 == getCount())
                        return false;
                }
                break;
        }
        return true;
    }
}
