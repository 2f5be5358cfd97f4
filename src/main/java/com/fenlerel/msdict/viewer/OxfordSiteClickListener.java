/*
 * On click, opens the PromoConfig.homepage address with an ACTION_VIEW intent, started from the
 * clicked view's context.
 */
package com.fenlerel.msdict.viewer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the publisher's site in the browser.
 */
class OxfordSiteClickListener implements View.OnClickListener {
    final OxfordBannerController banner;

    OxfordSiteClickListener(OxfordBannerController banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PromoConfig.homepage)));
    }
}
