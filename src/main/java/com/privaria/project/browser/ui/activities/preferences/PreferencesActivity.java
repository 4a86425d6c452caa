/*
 * Builds the settings screen in code: onCreate creates an empty PreferenceScreen, attaches it,
 * then adds checkbox, list and text entries made by three small factories. Each factory sets the
 * key under which the browser reads the value, plus a default, and describe finds the title and
 * summary strings by a name pattern. Every resource is looked up by name through
 * ApplicationUtils.getResId against this package, so packageName must be set before any lookup.
 */
package com.privaria.project.browser.ui.activities.preferences;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.privaria.project.browser.utils.ApplicationUtils;
import com.privaria.project.browser.utils.Common;
import com.privaria.project.browser.utils.Constants;

/**
 * The settings that the browser reads. A change reaches the open browser through its
 * PreferenceChangeListener.
 */
public class PreferencesActivity extends PreferenceActivity {

	/**
	 * Package whose R classes the name-based lookups search; string and the factories all read it.
	 */
	private String packageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the title lookup below, because string reads packageName.
		packageName = getPackageName();
		setTitle(string("browser_PreferencesActivity_GeneralSettingsCategoryTitle"));
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(screen);
		// Entries appear on the screen in the order they are added here.
		screen.addPreference(check("GeneralFullScreen", false, "FullScreenPreference"));
		screen.addPreference(check("GeneralHideTitleBars", true, "HideTitleBarPreference"));
		// List values are stored as strings, so the default here is the text "3000" rather than a
		// number.
		screen.addPreference(list("GeneralBarsDuration", "3000", "BarDurationPreference", "browser_BarDurationEntries",
				"browser_BarDurationValues"));
		screen.addPreference(check("GeneralShowToastOnTabSwitch", true, "ShowToastOnTabSwitchPreference"));
		screen.addPreference(list("GeneralSwitchTabMethod", "buttons", "SwitchTabsMethodPreference",
				"browser_SwitchTabsMethodEntries", "browser_SwitchTabsMethodValues"));
		screen.addPreference(list("GeneralVolumeKeysBehaviour", "DEFAULT", "VolumeKeysBehaviourPreference",
				"browser_VolumeKeysActionEntries", "browser_VolumeKeysActionValues"));
		// Null entries skips the label array so the three labels can be set just below; a
		// ListPreference pairs labels with browser_SearchUrlValues by position, so both need the
		// same count and order.
		ListPreference search = list("GeneralSearchUrl", Constants.googleSearchUrl, "SearchUrlPreference", null,
				"browser_SearchUrlValues");
		search.setEntries(new CharSequence[] { string("browser_PreferencesActivity_SearchUrlGoogle"),
				string("browser_PreferencesActivity_SearchUrlBaidu"),
				string("browser_PreferencesActivity_SearchUrleashou") });
		screen.addPreference(search);
		screen.addPreference(check("BrowserEnableJavascript", true, "EnableJavascriptPreference"));
		screen.addPreference(check("BrowserEnableImages", true, "LoadImagesPreference"));
		screen.addPreference(check("BrowserUseWideViewPort", true, "UseWideViewPortPreference"));
		screen.addPreference(check("BrowserLoadWithOverview", false, "LoadWithOverviewPreference"));
		screen.addPreference(check("BrowserDesktopUserAgent", false, "UserAgentPreference"));
		screen.addPreference(list("PREFERENCE_BOOKMARKS_DATABASE", "INTERNAL", "BookmarksDatabase",
				"browser_BookmarksDatabaseEntries", "browser_BookmarksDatabaseValues"));
		screen.addPreference(check("PREFERENCES_BROWSER_RESTORE_LAST_PAGE", false, "EnableRestoreLastPagePreference"));
		screen.addPreference(check("AdBlockerEnable", true, "EnableAdBlockerPreference"));
		screen.addPreference(edit("AdBlockerWhiteList", "", "AdBlockerWhiteListPreference"));
		screen.addPreference(edit("MobileViewUrlList", "", "MobileViewListPreference"));
		screen.addPreference(check("PrivacyClearCacheOnExit", false, "ClearCacheOnExitPreference"));
		// Null name means describe sets only the key, so the title is set directly and no summary
		// is shown.
		EditTextPreference folder = edit("DownloadDirectory", Common.DOWNLOAD_SDCARD_PATH, null);
		folder.setTitle(string("browser_Main_MenuShowDownloads"));
		screen.addPreference(folder);
	}

	/**
	 * Resolves a string by resource name; a name missing from R gives id 0, for which getString
	 * throws Resources.NotFoundException.
	 */
	private CharSequence string(String name) {
		return getString(ApplicationUtils.getResId("string", name, packageName));
	}

	/**
	 * For example, name FullScreenPreference reads
	 * browser_PreferencesActivity_FullScreenPreferenceTitle and
	 * browser_PreferencesActivity_FullScreenPreferenceSummary; a null name leaves title and
	 * summary unset.
	 */
	private void describe(Preference preference, String key, String name) {
		preference.setKey(key);
		if (name != null) {
			preference.setTitle(string("browser_PreferencesActivity_" + name + "Title"));
			preference.setSummary(string("browser_PreferencesActivity_" + name + "Summary"));
		}
	}

	/**
	 * Checkbox stored as a boolean under key; defaultValue is used while nothing is stored there.
	 */
	private CheckBoxPreference check(String key, boolean defaultValue, String name) {
		CheckBoxPreference preference = new CheckBoxPreference(this);
		describe(preference, key, name);
		preference.setDefaultValue(defaultValue);
		return preference;
	}

	/**
	 * List entry: entries names the label array and values the stored-value array, both resolved
	 * by name in this package.
	 */
	private ListPreference list(String key, String defaultValue, String name, String entries,
			String values) {
		ListPreference preference = new ListPreference(this);
		describe(preference, key, name);
		if (entries != null) {
			preference.setEntries(ApplicationUtils.getResId("array", entries, packageName));
		}
		preference.setEntryValues(ApplicationUtils.getResId("array", values, packageName));
		preference.setDefaultValue(defaultValue);
		return preference;
	}

	/**
	 * Free-text entry stored as a string under key.
	 */
	private EditTextPreference edit(String key, String defaultValue, String name) {
		EditTextPreference preference = new EditTextPreference(this);
		describe(preference, key, name);
		preference.setDefaultValue(defaultValue);
		return preference;
	}
}
