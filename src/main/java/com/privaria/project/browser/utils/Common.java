/*
 * Holds process-wide static state that the browser reads and writes directly instead of passing it
 * around: the current and home URLs, search engine, download folder, window, bookmark and history
 * maps, the tab list with its selected index, content provider authorities with their table names,
 * and update settings.
 */
package com.privaria.project.browser.utils;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

public class Common
{
	public static final String DOWNLOAD_SDCARD_PATH = "/sdcard/17VEEBrowser/download/";
	public static String searchEngineName;
	public static String currentUrl;
	public static String homeUrl;
	public static String downloadDir;
	public static Intent launchIntent;
	public static HashMap windowMap = new HashMap();
	public static HashMap bookmarkMap = new HashMap();
	public static HashMap historyMap = new HashMap();
	public static ArrayList tabList = new ArrayList();
	/**
	 * Position in tabList of the selected tab, starting at the first entry.
	 */
	public static int currentTabIndex = 0;
	public static ArrayList historyList = new ArrayList();
	public static HashMap resourceMap = new HashMap();
	/**
	 * Fixed at ten entries, so any index from 10 upward throws ArrayIndexOutOfBoundsException.
	 */
	public static boolean[] tabVisibleFlags = new boolean[10];
	public static int DISPLAYINDEX = 1;
	public static String WEAVE_AUTHORITY= "com.privaria.project.browser.providers.weavecontentprovider";
	public static String WEAVE_BOOKMARKS_TABLE= "WEAVE_BOOKMARKS";

	public static String BOOKMARK_AUTHORITY= "com.privaria.project.browser.providers.bookmarkscontentprovider";
	public static String BOOKMARKS_TABLE= "bookmarks";
	
	/**
	 * Also fixed at ten entries, like tabVisibleFlags.
	 */
	public static boolean[] loadedFlags = new boolean[10];

	public static boolean MainPageVisble=true;

	// Written by MainActivity.loadConfigFromAssets from assets config.xml
	public static String updateServer;
	public static String updateJson;
	public static String updateFile;
	public static String updatePackageName;
	
}
