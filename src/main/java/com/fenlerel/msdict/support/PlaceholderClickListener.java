package com.fenlerel.msdict.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlerel.msdict.viewer.MainActivity;

/**
 * A tap on an in-list or in-article ad placeholder opens the buy screen.
 */
class PlaceholderClickListener implements View.OnClickListener {
    final Context context;

    PlaceholderClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        MainActivity.openBuyActivity((Activity) context);
    }
}
