/*
 * Fills the space it is given with a partly transparent black layer and hosts one child, the
 * search results view, placed margin pixels from the left edge. The child is measured no wider
 * than maxWidth and no taller than maxHeight. Both limits start as dp values and are turned into
 * pixels in the constructor. Focus searches stay inside the container except for upward moves.
 */
package com.fenlerel.msdict.viewer;

import android.content.Context;
import android.graphics.Color;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

class PopupContainer extends ViewGroup {
    final SearchResultsFragment fragment;
    int margin = 64;
    int maxWidth = 320;
    int maxHeight = 480;

    public PopupContainer(SearchResultsFragment fragment, Context context, int margin) {
        super(context);

        this.fragment = fragment;

        this.margin = margin;
        float density = getResources().getDisplayMetrics().density;

        // Rounds dp to pixels: at density 2.0, 320 becomes 640 and 480 becomes 960. The margin is
        // used as pixels with no scaling.
        maxWidth = (int) (maxWidth * density + 0.5);
        maxHeight = (int) (maxHeight * density + 0.5);

        setBackgroundColor(Color.argb(0x90, 0, 0, 0));
    }

    View getChildView() {
        if (getChildCount() == 0)
            return null;
        if (getChildCount() > 1)
            throw new RuntimeException("OPS");
        return getChildAt(0);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View result = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        // Only an upward move may leave the popup when nothing inside can take focus; in other
        // directions the result stays null and focus does not move.
        if (result == null && direction == View.FOCUS_UP)
            result = super.focusSearch(focused, direction);

        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildView();

        // The child sits margin px from the left edge and is clipped to the container's right and
        // bottom. l, t, r and b are in the parent's coordinates; the child's are the container's.
        if (child != null)
            child.layout(margin, 0, (margin + child.getMeasuredWidth() < r - l) ? margin + child.getMeasuredWidth()
                    : r - l, (child.getMeasuredHeight() < b - t) ? child.getMeasuredHeight() : b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        View child = getChildView();
        if (child != null) {
            // Example at density 2.0: a width of 1080 with margin 64 gives 1016, which is capped
            // to 640; a height of 2000 lets the child be at most 960 tall.
            int w = width - margin;
            w = (w > maxWidth) ? maxWidth : w;
            int h = (height > maxHeight) ? maxHeight : height;

            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
        }
    }
}
