/*
 * A drawer row: its title, header or item type, and adapter id.
 */
package com.fenlerel.msdict.viewer;

public interface DrawerEntry
{
	public String getTitle();
	public DrawerEntryType getType();
	public int getId();
}
