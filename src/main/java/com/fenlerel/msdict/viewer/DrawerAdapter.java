/*
 * List adapter for the navigation drawer. buildItems makes a flat list of header and icon entries,
 * and which entries appear depends on the dictionary manager's state, the app edition and premium
 * checks. Each entry's numeric id is what getItemId returns, so click handling can tell entries
 * apart. getView inflates a heading or item layout per entry and disables headings so they cannot
 * be clicked.
 */
package com.fenlerel.msdict.viewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlerel.billing.BillingManager;
import com.fenlerel.msdict.viewer.dictionary.DictionaryManager;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends BaseAdapter
{
	
	/**
	 * Raw list of DrawerEntry objects; buildItems replaces it with a new list each time.
	 */
	List items;
	Context context;
	
	public DrawerAdapter(Context context) {
		// The two-argument constructor sets context first, and buildItems needs it.
		this(context, new ArrayList());
		buildItems();
	}
	
	public DrawerAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}
	
	public String getString(int stringId) {
		return context.getString(stringId);
	}
	
	public void buildItems() {
		String[] promoLinks = PromoConfig.links;
		DictionaryManager manager = DictionaryManager.getInstance(context);
		boolean contentReady = MSDictApp.isDictionaryUsable(context);
		boolean showExtraDicts = false;

		items = new ArrayList<DrawerEntry>();
		// A blank-titled header with id 0 opens the list.
		items.add(new HeaderDrawerEntry(" ", 0));
		
		// Falls back to a generic label when the manager has no dictionary name.
		String currentName = manager.getDictionaryName();
		if (currentName == null) {
			currentName = getString(StringIds.drawer_dictionary);
		}
		// getItemId reports these ids; every header uses 0, and items use three-digit codes such
		// as 101 here.
		items.add(new IconDrawerEntry(currentName, DrawableResources.a_z, 101));
		
		if (manager.hasContents()) {
			items.add(new IconDrawerEntry(getString(StringIds.drawer_contents), DrawableResources.dict_icons_36, 102));
		}
		
		// Only the second dictionary is checked; the upgrade entry is offered when the user is not
		// premium and that dictionary is bundled.
		if (manager.getDictionaries().length > 1) {
			DictionaryInfo dictionary = manager.getDictionaries()[1];
			
			showExtraDicts = !MSDictApp.isPremium() && dictionary.isBundled();
		}
		
		// The upgrade entry appears when content is unusable, WordNet lacks premium, or extra
		// dictionaries apply. Each later check overrides the label, so plus edition beats WordNet,
		// WordNet beats freemium, and freemium beats premium-required.
		if ((!contentReady) || (MSDictApp.isWordNet(context) && !BillingManager.isPremium(context)) || showExtraDicts) {
			String msg = getString(StringIds.drawer_get_full);
			if (manager.isPremiumRequired()) {
				msg = getString(StringIds.drawer_go_premium);
			}
			if (MSDictApp.isFreemium(context)) {
				msg = getString(StringIds.menu_premium_upgrade);
			}
			if (MSDictApp.isWordNet(context)) {
				msg = getString(StringIds.menu_remove_ads);
			}
			if (MSDictApp.isPlusEdition(context)) {
				msg = getString(StringIds.menu_get_thesaurus_ah);
			}
			items.add(new IconDrawerEntry(msg, 
					DrawableResources.dict_icons_38, 104));
		}

		items.add(new HeaderDrawerEntry(getString(StringIds.drawer_heading_history), 0));
		items.add(new IconDrawerEntry(getString(StringIds.drawer_recent), DrawableResources.dict_icons_39, 201));
		items.add(new IconDrawerEntry(getString(StringIds.drawer_favorites), DrawableResources.dict_icons_11, 202));
		
		items.add(new HeaderDrawerEntry(getString(StringIds.drawer_heading_learning), 0));
		
		items.add(new IconDrawerEntry(getString(StringIds.drawer_word_day), DrawableResources.dict_icons_40, 301));
		
		
		// The social section appears only when promo links are configured.
		if (promoLinks != null) {
			items.add(new HeaderDrawerEntry(getString(StringIds.drawer_heading_social), 0));
			items.add(new IconDrawerEntry(getString(StringIds.drawer_rate), DrawableResources.dict_icons_42_42, 401));
			items.add(new IconDrawerEntry(getString(StringIds.drawer_share), DrawableResources.dict_icons_17, 402));
		}
		
		items.add(new HeaderDrawerEntry(getString(StringIds.drawer_heading_more), 0));
		items.add(new IconDrawerEntry(getString(StringIds.drawer_settings), DrawableResources.dict_icons_43, 501));
		// Free and plus editions hide the more-dictionaries entry; only the local variable is
		// cleared, not PromoConfig.links.
		if (MSDictApp.isFreeEdition(context) || MSDictApp.isPlusEdition(context)) {
			promoLinks = null;
		}
		if (promoLinks != null) {
			items.add(new IconDrawerEntry(getString(StringIds.drawer_more_dicts), DrawableResources.dict_icons_07, 103));
		}
		items.add(new IconDrawerEntry(getString(StringIds.drawer_help), DrawableResources.dict_icons_19, 502));
		items.add(new IconDrawerEntry(getString(StringIds.drawer_about), DrawableResources.dict_icons_45, 503));
		
		// Attached list views refresh after the list is rebuilt, so buildItems can be called again
		// to update the drawer.
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		// Headers report id 0, so all of them share one id.
		return ((DrawerEntry) getItem(position)).getId();
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers cannot be selected; only item entries are enabled.
		return !((DrawerEntry) getItem(position)).getType().equals(DrawerEntryType.TYPE_HEADER);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; with the default single view type, a recycled view could have
		// either layout.
		LayoutInflater inflater = LayoutInflater.from(context);
		DrawerEntry entry = (DrawerEntry) getItem(position);
		int resourceId = LayoutIds.drawer_list_item;
		Integer iconResourceId = null;
		switch (entry.getType()) {
		case TYPE_ITEM:
			IconDrawerEntry item = (IconDrawerEntry) entry;
			resourceId = LayoutIds.drawer_list_item;
			iconResourceId = item.getIconId();
			break;
		case TYPE_HEADER:
			resourceId = LayoutIds.drawer_list_heading;
			break;
		}
		View view = inflater.inflate(resourceId, parent, false);
		if (entry.getType().equals(DrawerEntryType.TYPE_HEADER)) {
			view.setEnabled(false);
			view.setFocusable(false);
			view.setClickable(false);
		}
		TextView title = (TextView) view.findViewById(ViewIds.drawer_title);
		title.setText(entry.getTitle());
		// Only items carry an icon, and a layout without the icon view is skipped.
		if (iconResourceId != null) {
			ImageView icon = (ImageView) view.findViewById(ViewIds.drawer_icon);
			if (icon != null) {
				icon.setImageDrawable(view.getResources().getDrawable(iconResourceId.intValue()));
			}
		}
		return view;
	}
	
}
