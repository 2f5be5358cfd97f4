/*
 * Toggles the favorite state of the shown word-of-the-day article and swaps the clicked icon to
 * match.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;
import android.widget.ImageView;

class FavoriteClickListener implements View.OnClickListener {
    final WordDayFragment fragment;
    final ImageView icon;

    FavoriteClickListener(WordDayFragment fragment, ImageView icon) {
        this.fragment = fragment;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        // A true result picks fav_white and false picks fav_white_2, the same mapping
        // updateFavoriteIcon applies to isFavorite.
        if (fragment.toggleFavorite())
            icon.setImageResource(DrawableResources.fav_white);
        else
            icon.setImageResource(DrawableResources.fav_white_2);
    }
}
