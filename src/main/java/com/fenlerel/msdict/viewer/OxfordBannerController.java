/*
 * Runs the optional banner in the home layout. The banner shows only when the app name or package
 * contains a fixed marker word. Its upgrade box shows only while the dictionary is neither usable
 * nor purchased. bindBanner runs once per inflated view and attaches the click handlers.
 * refreshBanner runs on each resume and only re-evaluates visibility and text. Layouts without the
 * banner view are left as they are.
 */
package com.fenlerel.msdict.viewer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.dictionaries.PurchaseStore;

public class OxfordBannerController {
    View view;

    public OxfordBannerController(View view) {
        this.view = view;
    }
    
    /**
     * The name match checks a capitalized word and is case-sensitive; the package match checks
     * lower case.
     */
    private static boolean isOxfordApp(Context context) {
        return context.getString(StringIds.app_full_name).contains("Oxford") ||
            context.getPackageName().contains("oxford");
    }

    public void bindBanner() {
        View banner = view.findViewById(ViewIds.oxford_banner);

        if (banner != null) {
            if (isOxfordApp(view.getContext())) {
                // A usable dictionary hides the upgrade box. Otherwise the box shows, with the
                // full-version text when no premium offer exists.
                boolean active = MSDictApp.isDictionaryUsable(view.getContext());
                banner.setVisibility(View.VISIBLE);
                view.findViewById(ViewIds.oxford_site_box).setOnClickListener(new OxfordSiteClickListener(this));

                View premiumBox = view.findViewById(ViewIds.go_premium_box);
                if (active) {
                    premiumBox.setVisibility(View.GONE);
                } else {
                    premiumBox.setVisibility(View.VISIBLE);
                    if (!(DictionaryManager.getInstance(view.getContext())).hasPremiumOffer()) {
                        ((TextView)view.findViewById(ViewIds.go_premium)).setText(StringIds.drawer_get_full);
                    }
                }
                // The handler is attached even while the box is hidden, so it works once
                // refreshBanner shows the box.
                premiumBox.setOnClickListener(new GoPremiumClickListener(this));

                view.findViewById(ViewIds.more_dicts_box).setOnClickListener(new MoreDictsClickListener(this));
            } else {
                banner.setVisibility(View.GONE);
            }
        }
    }

    void refreshBanner() {
        View banner = view.findViewById(ViewIds.oxford_banner);

        if (banner != null) {
            // Unlike bindBanner, this also hides the banner when PromoConfig.instance is null.
            if (isOxfordApp(view.getContext()) && PromoConfig.instance != null) {
                DictionaryManager dm = DictionaryManager.getInstance(view.getContext().getApplicationContext());
                // With no manager or no dictionary loaded, active stays true and the upgrade box
                // stays hidden; otherwise the purchase store decides by product id and key.
                boolean active = true;
                if (dm != null && dm.hasDictionary()) { 
                    PurchaseStore hub = PurchaseStore.getInstance(view.getContext().getApplicationContext());
                    active = hub.isPurchased(dm.getProductId(), dm.getProductKey());
                }

                // Premium users never see the upgrade box
                active = !MSDictApp.isPremium() ? active : true;   
                banner.setVisibility(View.VISIBLE);

                View premiumBox = view.findViewById(ViewIds.go_premium_box);
                if (active) {
                    premiumBox.setVisibility(View.GONE); 
                } else {
                    premiumBox.setVisibility(View.VISIBLE);
                    if (!(DictionaryManager.getInstance(view.getContext())).hasPremiumOffer()) {
                        ((TextView)view.findViewById(ViewIds.go_premium)).setText(StringIds.drawer_get_full);
                    }
                }
            } else {
                banner.setVisibility(View.GONE);
            }
        }
    }
}
