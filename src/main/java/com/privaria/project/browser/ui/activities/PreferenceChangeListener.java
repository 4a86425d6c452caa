package com.privaria.project.browser.ui.activities;

import android.content.SharedPreferences;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final MainActivity owner;

	PreferenceChangeListener(MainActivity base) {
		owner = base;
	}

	/**
	 * A changed setting reaches the open browser: the bookmarks source, or the other options.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		if ("PREFERENCE_BOOKMARKS_DATABASE".equals(key)) {
			owner.loadBookmarksSource();
		} else {
			owner.refreshSettings();
		}
	}
}
