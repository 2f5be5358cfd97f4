/*
 * Opens the purchase screen through the running MainActivity instance, which must exist when the
 * click arrives.
 */
package com.fenlerel.msdict.viewer;

import android.view.View;

class GoPremiumClickListener implements View.OnClickListener {
    final OxfordBannerController banner;

    GoPremiumClickListener(OxfordBannerController banner) {
        this.banner = banner;
    }
    
    @Override
    public void onClick(View v) {
        MainActivity.getInstance().showBuyScreen();
    }
}
