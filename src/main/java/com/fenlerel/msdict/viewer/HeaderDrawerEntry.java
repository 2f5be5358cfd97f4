/*
 * Drawer section heading: a title and an id (0 as built by DrawerAdapter), always of header type,
 * so the adapter draws it as a heading and disables it.
 */
package com.fenlerel.msdict.viewer;

public class HeaderDrawerEntry implements DrawerEntry
{
	String title;
	int id;

	public HeaderDrawerEntry(String title, int id) {
		this.title = title;
		this.id = id;
	}
	
	public String getTitle() {
		return this.title;
	}
	public DrawerEntryType getType() {
		return DrawerEntryType.TYPE_HEADER;
	}
	public int getId() {
		return this.id;
	}
}
