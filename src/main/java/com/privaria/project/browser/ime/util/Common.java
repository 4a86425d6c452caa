/*
 * Holds string constants for two table names and two content-provider authority strings. As
 * compile-time constants they are inlined wherever they are used.
 */
package com.privaria.project.browser.ime.util;

public class Common {
	
	// Bookmark Table
	public static final String BOOKMARKS_TABLE = "bookmarks";
	// Bookmark Authority
	public static final String BOOKMARK_AUTHORITY = "com.privaria.project.browser.ime.providers.bookmarkscontentprovider";
	// Weave Authority
	public static final String WEAVE_AUTHORITY = "com.privaria.project.browser.ime.providers.weavecontentprovider";
	
	public static final String WEAVE_BOOKMARKS_TABLE = "WEAVE_BOOKMARKS";
}
