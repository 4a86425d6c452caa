package com.privaria.project.browser.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Remembers in the preferences whether the first-run data has been put in.
 */
public class FirstRunChecker {

	private static final String KEY = "FirstRun";

	public static boolean isFirstRun(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, true);
	}

	public static void setFirstRun(Context context, boolean firstRun) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY, firstRun).commit();
	}
}
