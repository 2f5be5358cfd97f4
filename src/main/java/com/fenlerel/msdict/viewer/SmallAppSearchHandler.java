/*
 * Article controller for the small search app. It shows a progress view while a page loads, then
 * hides it and updates the back button. A query becomes a search url for the dictionary chosen in
 * a radio group. When the app is disabled, that url goes to MainActivity in a new intent and the
 * small app closes; otherwise the page loads in place. Audio links are refused with a message when
 * an audio package is required and the dictionary is not usable.
 */
package com.fenlerel.msdict.viewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fenlerel.markup.MarkupNode;
import com.fenlerel.msdict.engine.core.uri.UriBuilder;
import com.fenlerel.msdict.engine.core.uri.UriChecks;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.views.ArticleView;

class SmallAppSearchHandler extends ArticleController
{

	final SearchSmallApp app;

	public SmallAppSearchHandler(SearchSmallApp app, ArticleView articleView, Bundle savedInstanceState)
	{
		super(articleView, savedInstanceState);
		this.app = app;
	}

	@Override
	void onPageLoaded(MarkupNode contents, boolean fromCache)
	{
		super.onPageLoaded(contents, fromCache);		
		app.findViewById(ViewIds.progress).setVisibility(View.GONE);
		// Back is enabled only while the controller has history, and this is checked again after
		// each load.
		app._btnBack.setEnabled(canGoBack());
	}

	@Override
	protected void onLoadStarted(String url, boolean fromHistory, boolean urlChanged)
	{
		super.onLoadStarted(url, fromHistory, urlChanged);
		app.findViewById(ViewIds.progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void playAudio(String audioUrl)
	{
	    if(UriChecks.isAudioUrl(audioUrl)) {
	        // Audio link: refused when the dictionary lacks its audio package
	        boolean isDictionaryUsable = MSDictApp.isDictionaryUsable(articleView.getContext());
            DictionaryManager dm = DictionaryManager.getInstance(articleView.getContext());
	        if(dm.requiresAudioPackage() && !isDictionaryUsable) {
                Toast toast = Toast.makeText(articleView.getContext(), StringIds.msg_small_apps_no_audio, Toast.LENGTH_LONG);
                toast.show();
            } else {
                super.playAudio(audioUrl);
            }
        } else {
            super.playAudio(audioUrl);
        }
	}

	void searchTerm(String query)
	{
		articleView.requestFocus();
		RadioGroup group = (RadioGroup)app.findViewById(ViewIds.dictionary_selector);
        DictionaryManager dm = DictionaryManager.getInstance(app.getApplicationContext());

        // A bundled second dictionary is locked for non-premium users: choosing it switches the
        // selector back to the first dictionary, shows a message and runs no search.
        if(dm.getDictionaries().length > 1 &&
           dm.getDictionaries()[1].isBundled() &&
           !MSDictApp.isPremium() &&
           group.getCheckedRadioButtonId() == ViewIds.dictionary2
        ) {
            group.check(ViewIds.dictionary1);
            Toast toast = Toast.makeText(articleView.getContext(), "The Thesaurus is available as a separate in-app purchase.", Toast.LENGTH_LONG);
            toast.show();
        } else {
            // The checked button picks the index: dictionary1 gives 0 and dictionary2 gives 1.
            int dictIndex = group.getCheckedRadioButtonId() == ViewIds.dictionary1 ? 0 : -1;
            dictIndex = group.getCheckedRadioButtonId() == ViewIds.dictionary2 ? 1 : dictIndex;
            UriBuilder builder = new UriBuilder();
            builder.setWord(query);
            // Action 2 with the query as the word; for dictionary 0 the url is its local path,
            // then "?", then the builder's encoded query.
            builder.setAction((byte)2);
            String targetDictUrl = dm.getDictionaries()[dictIndex].getLocalPath() + "?" + builder.toString();
            if(app.isDisabled()) {
                Intent theIntent = new Intent("com.fenlerel.msdict.intent.action.DICTIONARY_SEARCH", Uri.parse(targetDictUrl), app, MainActivity.class);
                // NEW_TASK starts MainActivity from this context, and CLEAR_TOP reuses an existing
                // MainActivity in the task by clearing the activities above it.
                theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                app.startActivity(theIntent);
                app.finish();
            } else
                loadUrl(targetDictUrl);
        }
	}
}
