/*
 * Shows the buy screen: a toolbar titled for the full version above a DownloadFragment placed in
 * the content view.
 */
package com.fenlerel.msdict.viewer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Started for a result by MainActivity.openBuyActivity; it ends with RESULT_OK after a purchase.
 */
public class BuyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_generic);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        toolbar.setTitle(StringIds.drawer_get_full);
        // On recreation the fragment manager restores the existing DownloadFragment, so adding
        // another one here would stack two.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(ViewIds.content_view, new DownloadFragment()).commit();
    }
}
