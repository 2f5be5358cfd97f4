/*
 * Shows a word-of-the-day article chosen for a calendar date. onCreateView inflates a layout with
 * or without a native ad slot, sets up the article view and controller, and wires the toolbar
 * icons to listener objects that call back into this fragment. It then either shows today's word
 * or, when no dictionary is usable and the trial has expired for a non-premium user, hides the
 * article and controls and offers an upgrade. showDay seeds a Random from the date and runs a
 * WordDayPicker, which shows the article and sets the date label, or calls showDay again. The day
 * buttons shift currentDate in place and call showDay.
 */
package com.fenlerel.msdict.viewer;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerel.msdict.support.Devices;
import com.fenlerel.msdict.support.AdUtils;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.views.ArticleView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class WordDayFragment extends ArticleFragment {
    TextView dateView;
    /**
     * Month names are always English, whatever the device locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);

    /**
     * Shifted in place by the day buttons, and replaced by whatever date showDay receives.
     */
    Calendar currentDate = Calendar.getInstance();
    ImageView prevButton;
    ImageView nextButton;

    void showDay(Calendar date) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // A pick happens only on premium devices or when MainActivity reports all dictionaries
        // disabled; otherwise the call changes nothing.
        if (Devices.isPremium(getActivity()) || MainActivity.areAllDictionariesDisabled(getActivity())) {
            Calendar now = Calendar.getInstance();
            currentDate = date;

            // Cloning leaves the passed date untouched while one day is added. For today's date,
            // the next day is after now and the arrow is disabled; for yesterday's, it lands at or
            // before now and stays enabled.
            Calendar nextDay = (Calendar) date.clone();
            nextDay.add(Calendar.DAY_OF_MONTH, 1);
            if (nextDay.after(now)) {
                nextButton.setImageResource(DrawableResources.arrow_right);
                nextButton.setEnabled(false);
            } else {
                nextButton.setImageResource(DrawableResources.arrow_full_right);
                nextButton.setEnabled(true);
            }

            DictionaryManager manager = DictionaryManager.getInstance(activity);
            // The seed comes from the date, so each day gets a repeatable random sequence.
            Random random = new Random(RandomArticleRequest.getSeed(date));
            DictionaryInfo[] dicts = manager.getDictionaries();

            // With more than one dictionary, one value is drawn and discarded, shifting the
            // sequence before the picker uses it; a single dictionary leaves it untouched.
            if (dicts.length > 1)
                random.nextInt(2);

            // The picker keeps this date object and writes it into the label once an available
            // article is found.
            WordDayPicker picker = new WordDayPicker(this, manager.getDictionaries(), random, activity, date);
            DictionaryManager.getInstance(activity).execute(picker);
        }
    }

    /**
     * The icon is looked up through the activity, so the fragment must be attached and its view
     * inflated.
     */
    void updateFavoriteIcon() {
        ImageView view = (ImageView) getActivity().findViewById(ViewIds.icon_favorite);
        if (isFavorite())
            view.setImageResource(DrawableResources.fav_white);
        else
            view.setImageResource(DrawableResources.fav_white_2);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared static seed is reset each time the view is created, as the day buttons also
        // do.
        RandomArticleRequest.seed = 0;

        View v;
        // The ad layout is chosen under the same test ArticleFragmentHost applies before filling
        // the ad slot: ads enabled and a native ad id present.
        if (AdUtils.shouldShowAds(getActivity()) && DictionaryManager.getInstance(getActivity()).getNativeAdId() != null)
            v = inflater.inflate(LayoutIds.article_word_day, container, false);
        else
            v = inflater.inflate(LayoutIds.article_word_day_no_ad, container, false);

        articleView = (ArticleView) v.findViewById(ViewIds.article);

        // This fragment is both host and article fragment of the controller, which routes links
        // and most queries to MainActivity.
        controller = new WordDayHostController(this, articleView, this, savedInstanceState);
        articleView.setOnClickListener(new DetailsClickListener(this));
        articleView.setZoomEnabled(true);

        // The stored text size string, or normal if none is stored, is applied to the article
        // view.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String textSize = prefs.getString("TextSize", "normal");

        articleView.setTextSize(textSize);
        // An article-url argument is opened only on first creation; with saved state it is
        // skipped, since that state went to the controller.
        if (savedInstanceState == null && getArguments() != null) {
            String uri = getArguments().getString("article-url");
            if (uri != null)
                controller.openUrl(uri);
        }

        toolbar = (Toolbar) v.findViewById(ViewIds.toolbar_article);

        ImageView closeButton = (ImageView) v.findViewById(ViewIds.icon_close);
        closeButton.setOnClickListener(new CloseClickListener(this));

        dateView = (TextView) v.findViewById(ViewIds.date);
        Calendar now = Calendar.getInstance();
        // The label starts at today and is later set to the picked day by WordDayPicker.
        dateView.setText(dateFormat.format(now.getTime()));

        prevButton = (ImageView) v.findViewById(ViewIds.icon_left);
        nextButton = (ImageView) v.findViewById(ViewIds.icon_right);

        prevButton.setOnClickListener( new PreviousDayClickListener(this));
        nextButton.setOnClickListener(new NextDayClickListener(this));

        ImageView fav = (ImageView) v.findViewById(ViewIds.icon_favorite);
        fav.setOnClickListener(new FavoriteClickListener(this, fav));

        ImageView share = (ImageView) v.findViewById(ViewIds.icon_share);
        share.setOnClickListener(new ShareClickListener(this));

        ImageView info = (ImageView) v.findViewById(ViewIds.icon_info);
        info.setOnClickListener(new InfoClickListener(this));

        boolean isUsableDict = MSDictApp.isDictionaryUsable(getActivity());
        DictionaryManager dictionaryManager = DictionaryManager.getInstance(getActivity());

        // Locked state: no usable dictionary, an expired trial and no premium. The article,
        // favourite, share and audio controls are hidden and both arrows are disabled with their
        // plain icons before the upgrade dialog appears.
        if (!isUsableDict && dictionaryManager.isTrialExpired() && !Devices.isPremium(getActivity())) {
            ImageView audio = (ImageView) v.findViewById(ViewIds.icon_audio);
            articleView.setVisibility(View.INVISIBLE);
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
            nextButton.setImageResource(DrawableResources.arrow_right);
            prevButton.setImageResource(DrawableResources.arrow_left);
            fav.setVisibility(View.INVISIBLE);
            share.setVisibility(View.INVISIBLE);
            audio.setVisibility(View.INVISIBLE);

            DialogUtils.showUpgradeDialog(getActivity(), (DialogInterface.OnClickListener) null);
        } else {
            // showDay must come after nextButton is found above, because it sets that button's
            // icon and enabled state.
            showDay(Calendar.getInstance());
            // This fragment contributes no options menu items.
            setHasOptionsMenu(false);
        }
        return v;
    }
}
