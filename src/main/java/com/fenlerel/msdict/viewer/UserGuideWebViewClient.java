package com.fenlerel.msdict.viewer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links inside the guide open in the guide's own WebView, so Back can return to them.
 */
class UserGuideWebViewClient extends WebViewClient {
    final UserGuideActivity activity;

    UserGuideWebViewClient(UserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
