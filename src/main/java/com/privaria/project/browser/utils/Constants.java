/*
 * Holds search URL templates, a desktop user agent and content provider authority names, and
 * resolves theme cube drawables at run time. Each helper looks up resource ids by name through
 * ApplicationUtils.getResId with the app's package name, so the results depend on which drawables
 * and strings the package ships. getBackgroundCubeResIds and getChooseCubeResIds return twelve ids
 * in the same colour order that getColorName tests. loadSearchUrls overwrites the compiled-in
 * search templates with string resources, so values read before it runs are the defaults.
 */
package com.privaria.project.browser.utils;

import android.content.Context;

import java.util.HashMap;

public class Constants
{
	/**
	 * The %s marks where the query goes; loadSearchUrls replaces this default.
	 */
	public static String googleSearchUrl = "http://www.google.com.hk/m?q=%s";
	public static String baiduSearchUrl = "http://www.baidu.com/s?wd=%s";
	/**
	 * Unlike the other two templates it has no %s and ends in an open parameter.
	 */
	public static String eashouSearchUrl = "http://talk.capisemi.cn/login.php?channel=1101&cid=YOUR_CHANNEL_ID&key=";
	public static String defaultSearchUrl = "";
	
	/**
	 * Desktop browser identification string, left untouched by loadSearchUrls.
	 */
	public static String userAgent="Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US) AppleWebKit/534.7 (KHTML, like Gecko) Chrome/7.0.517.44 Safari/534.7";
	/**
	 * Fallback that getColorName returns when no cube drawable id matches; it is not final, so
	 * reassigning it changes that fallback.
	 */
	public static String defaultColorName = "yellow";
	
	/**
	 * Same value as Common.BOOKMARK_AUTHORITY, so changing one without the other makes them
	 * disagree.
	 */
	public static String bookmarkAuthorityName = "com.privaria.project.browser.providers.bookmarkscontentprovider";
	/**
	 * Same value as Common.WEAVE_AUTHORITY, which must be kept in step with it.
	 */
	public static String weaveAuthorityName = "com.privaria.project.browser.providers.weavecontentprovider";
	
	// Maps a background cube drawable id to its colour name
	public static String getColorName(int colorId,String packageName){
		// Each check resolves its id afresh, in the same order as getBackgroundCubeResIds; for
		// example, the id at index 2 of that array returns "orange" on the third test.
		if(colorId ==ApplicationUtils.getResId("drawable", "browser_bg_cubes_blue", packageName))
			return "blue";
		if(colorId ==ApplicationUtils.getResId("drawable", "browser_bg_cubes_green", packageName))
			return "green";
		if(colorId ==ApplicationUtils.getResId("drawable", "browser_bg_cubes_orange", packageName))
			return "orange";
		if(colorId ==ApplicationUtils.getResId("drawable", "browser_bg_cubes_pink", packageName))
			return "pink";
		if(colorId ==ApplicationUtils.getResId("drawable", "browser_bg_cubes_purple", packageName))
			return "purple";
		if(colorId ==ApplicationUtils.getResId("drawable", "browser_bg_cubes_red", packageName))
			return "red";
		if(colorId ==ApplicationUtils.getResId("drawable", "browser_bg_cubes_skyblue", packageName))
			return "skyblue";
		if(colorId ==ApplicationUtils.getResId("drawable", "browser_bg_cubes_yellow", packageName))
			return "yellow";
		if(colorId ==ApplicationUtils.getResId("drawable", "browser_bg_cubes_yellowgreen", packageName))
			return "yellowgreen";		
		if(colorId ==ApplicationUtils.getResId("drawable", "browser_bg_cubes_black", packageName))
			return "black";		
		if(colorId ==ApplicationUtils.getResId("drawable", "browser_bg_cubes_wood", packageName))
			return "wood";
		if(colorId ==ApplicationUtils.getResId("drawable", "browser_bg_cubes_white", packageName))
			return "white";			
		// Any id that matches no background cube ends up here.
		return defaultColorName;
	}

	/**
	 * Only the three search templates change; defaultSearchUrl and userAgent keep their values. If
	 * an id does not resolve to a string, Resources.getString throws NotFoundException.
	 */
	public static void loadSearchUrls(Context context){
		String packageName = context.getPackageName();
		googleSearchUrl=context.getResources().getString(ApplicationUtils.getResId("string", "browser_Constants_SearchUrlGoogle", packageName));
		baiduSearchUrl=context.getResources().getString(ApplicationUtils.getResId("string", "browser_Constants_SearchUrlBaidu", packageName));
		eashouSearchUrl=context.getResources().getString(ApplicationUtils.getResId("string", "browser_Constants_SearchUrleashou", packageName));
	}	
	/**
	 * The Context is used only for its package name, and the returned PackageResourceMap is a
	 * HashMap bound to that package.
	 */
	public static HashMap createResourceMap(Context context){
		String packageName = context.getPackageName();
		return new PackageResourceMap(packageName);
		
	}
	
	/**
	 * Twelve ids, from index 0 for blue to index 11 for white, in the order of getColorName's
	 * checks.
	 */
	public static int[] getBackgroundCubeResIds(Context context){
		String packageName = context.getPackageName();
		
		return new int[]{
		ApplicationUtils.getResId("drawable", "browser_bg_cubes_blue", packageName), 
		ApplicationUtils.getResId("drawable", "browser_bg_cubes_green", packageName), 
		ApplicationUtils.getResId("drawable", "browser_bg_cubes_orange", packageName), 
		ApplicationUtils.getResId("drawable", "browser_bg_cubes_pink", packageName), 
		ApplicationUtils.getResId("drawable", "browser_bg_cubes_purple", packageName),
		ApplicationUtils.getResId("drawable", "browser_bg_cubes_red", packageName), 
		ApplicationUtils.getResId("drawable", "browser_bg_cubes_skyblue", packageName), 
		ApplicationUtils.getResId("drawable", "browser_bg_cubes_yellow", packageName), 
		ApplicationUtils.getResId("drawable", "browser_bg_cubes_yellowgreen", packageName),
		ApplicationUtils.getResId("drawable", "browser_bg_cubes_black", packageName), 
		ApplicationUtils.getResId("drawable", "browser_bg_cubes_wood", packageName), 
		ApplicationUtils.getResId("drawable", "browser_bg_cubes_white", packageName) 
		};
	}  
	
	/**
	 * Same twelve colours in the same order as getBackgroundCubeResIds, so index i in one array
	 * pairs with index i in the other; for example, index 9 is black in both.
	 */
	public static int[] getChooseCubeResIds(Context context){
		String packageName = context.getPackageName();
		
		return new int[]{
		ApplicationUtils.getResId("drawable", "browser_choose_cubes_blue", packageName), 
		ApplicationUtils.getResId("drawable", "browser_choose_cubes_green", packageName), 
		ApplicationUtils.getResId("drawable", "browser_choose_cubes_orange", packageName), 
		ApplicationUtils.getResId("drawable", "browser_choose_cubes_pink", packageName), 
		ApplicationUtils.getResId("drawable", "browser_choose_cubes_purple", packageName),
		ApplicationUtils.getResId("drawable", "browser_choose_cubes_red", packageName), 
		ApplicationUtils.getResId("drawable", "browser_choose_cubes_skyblue", packageName), 
		ApplicationUtils.getResId("drawable", "browser_choose_cubes_yellow", packageName), 
		ApplicationUtils.getResId("drawable", "browser_choose_cubes_yellowgreen", packageName),
		ApplicationUtils.getResId("drawable", "browser_choose_cubes_black", packageName), 
		ApplicationUtils.getResId("drawable", "browser_choose_cubes_wood", packageName), 
		ApplicationUtils.getResId("drawable", "browser_choose_cubes_white", packageName) 
		};
	}
}
