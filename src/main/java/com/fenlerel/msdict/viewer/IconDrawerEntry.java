package com.fenlerel.msdict.viewer;

/**
 * A drawer row with an icon. Its id is the action MainActivity.onItemClick runs.
 */
public class IconDrawerEntry implements DrawerEntry
{
	String title;
	int iconId;
	int id;

	public IconDrawerEntry(String title, int iconId, int id) {
		this.title = title;
		this.iconId = iconId;
		this.id = id;
	}

	public String getTitle() {
		return this.title;
	}
	public DrawerEntryType getType() {
		return DrawerEntryType.TYPE_ITEM;
	}
	public int getId() {
		return this.id;
	}
	public int getIconId() {
		return this.iconId;
	}
}
