/*
 * Settings screen built from a preferences resource, shown in place of other panes. onCreate sets
 * up each entry: the download entry gets a listener or is removed, the text size entry reports
 * changes here, and the word-of-the-day summary is set when that feature is on. The search view
 * and search bar are hidden while the screen is started and shown again in onStop.
 */
package com.fenlerel.msdict.viewer;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;
import com.fenlerel.msdict.viewer.dictionaries.RedeemValidator;

public class SettingsFragment extends PreferenceListFragment
        implements Preference.OnPreferenceChangeListener
{


    public SettingsFragment()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(MiscIds.settings);
        final View searchView = getActivity().findViewById(ViewIds.search_view);
        if(searchView != null)
            searchView.setVisibility(View.GONE);
        setHasOptionsMenu(false);
        Preference prefDownloadData = findPreference("download_data");
        // The download entry is removed when every dictionary is disabled or a download is already
        // running.
        if (!MainActivity.areAllDictionariesDisabled(getActivity()) &&
                !com.fenlerel.msdict.viewer.DownloadService.isDownloading()) {
            prefDownloadData.setOnPreferenceClickListener(new DownloadPreferenceClickListener(this));
        } else {
            getPreferenceScreen().removePreference(prefDownloadData);
        }
        DictionaryManager dm = DictionaryManager.getInstance(
                getContext());
        Preference wordOfTheDayPref = findPreference("word_day");
        // Only TextSize reports here, and onPreferenceChange casts to ListPreference, so that
        // entry must remain a ListPreference.
        findPreference("TextSize").setOnPreferenceChangeListener(this);
        if (dm.isWordOfDayEnabled()) {
            wordOfTheDayPref.setSummary(StringIds.summary_word_day);
        }

        // The redeem entry stays when a redeem product exists and is not yet redeemed. It also
        // stays when isPlusEdition holds and the user is not premium. In every other case
        // it is removed.
        Preference prefRedeemCode = findPreference("redeem_code");
        boolean hidePreference = true;
        if (dm.hasRedeemProduct() && dm != null && dm.hasRedeemProduct()) {
            // hidePreference now holds whether the product is already redeemed; with no redeem
            // product it stays true.
            hidePreference = RedeemValidator.getInstance(getContext()).isRedeemed(dm.getRedeemProductId(), dm.getRedeemKey());
        }
        if (hidePreference && (!MSDictApp.isPlusEdition((Context) getContext()) || MSDictApp.isPremium())) {
            getPreferenceScreen().removePreference(prefRedeemCode);
        } else {
                prefRedeemCode.setOnPreferenceClickListener(new RedeemPreferenceClickListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((MainActivity)getActivity()).setTitle(StringIds.drawer_settings);
        ((MainActivity)getActivity()).setToolbarTitleVisible(true);
        ((MainActivity)getActivity()).clearToolbarMenu();

        // The container is emptied first, so the settings list replaces the pane that was showing.
        container.removeAllViews();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // Stores the chosen value and shows its display entry as the summary; returning true also
        // lets the framework persist the value.
        ListPreference lp = (ListPreference)preference;
        lp.setValue((String)newValue);
        lp.setSummary(lp.getEntry());
        return true;
    }

    @Override
    public void onStart() {
        // Both widgets are hidden again on each start, because other screens can make them visible
        // while this one is stopped.
        View searchView = getActivity().findViewById(ViewIds.search_view);
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }
        View winSearchView = getActivity().findViewById(ViewIds.searchbar);
        if (winSearchView != null) {
            winSearchView.setVisibility(View.GONE);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Restores both search widgets for the screen that follows, undoing the hiding done in
        // onCreate and onStart.
        Toolbar searchbar = (Toolbar) getActivity().findViewById(ViewIds.searchbar);
        if (searchbar != null) {
            searchbar.setVisibility(View.VISIBLE);
        }
        View searchView = getActivity().findViewById(ViewIds.search_view);
        if (searchView != null) {
            searchView.setVisibility(View.VISIBLE);
        }
        super.onStop();
    }
}
