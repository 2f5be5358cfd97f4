/*
 * Separates clickable drawer items from disabled section headers.
 */
package com.fenlerel.msdict.viewer;

public enum DrawerEntryType {
	TYPE_ITEM,
	TYPE_HEADER;
}
