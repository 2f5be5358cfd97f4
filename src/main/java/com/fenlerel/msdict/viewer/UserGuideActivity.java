/*
 * Shows the dictionary's help page, taken from `DictionaryManager.getHelpUrl`, in a `WebView`
 * placed in the generic layout's content area under a toolbar titled with the help string. Back
 * presses move through the page's web history first and close the activity only when none is left.
 */
package com.fenlerel.msdict.viewer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

public class UserGuideActivity extends Activity{

	private WebView webView;

	@Override
	public void onBackPressed(){
		// The null check covers a back press that arrives before `onCreate` has created the view.
		if (webView != null && webView.canGoBack()){
			webView.goBack();
		}else{
			super.onBackPressed();
		}
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        webView = new WebView(this);
        
        setContentView(LayoutIds.activity_generic);
		LinearLayout ll = (LinearLayout) findViewById(ViewIds.content_view);
		ll.addView(webView);
		Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
		toolbar.setTitle(StringIds.drawer_help);
        toolbar.setTitleTextColor(Color.WHITE);

        String helpUrl = DictionaryManager.getInstance(this).getHelpUrl();
        webView.loadUrl(helpUrl);
        webView.setWebViewClient(new UserGuideWebViewClient(this));
    }
}
