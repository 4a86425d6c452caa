package com.privaria.project.browser.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Tells addresses from search words and builds the address to load.
 */
public class UrlUtils {

	private static final Pattern SCHEME = Pattern.compile("^([a-zA-Z][a-zA-Z0-9+.-]*://|(about|javascript|file|data|mailto|tel|market):).*");
	private static final Pattern HOST = Pattern.compile("^(localhost|[\\w-]+(\\.[\\w-]+)+)(:\\d+)?([/?#]\\S*)?$");

	/**
	 * Whether the text is an address (with a scheme, or a host name with a dot) rather than words.
	 */
	public static boolean isUrl(String url) {
		String text = url.trim();
		return !text.contains(" ") && (SCHEME.matcher(text).matches() || HOST.matcher(text).matches());
	}

	/**
	 * Adds http:// where the address has no scheme.
	 */
	public static String toUrl(String url) {
		String text = url.trim();
		return SCHEME.matcher(text).matches() ? text : "http://" + text;
	}

	/**
	 * The words, encoded, in the search address chosen in the settings (GeneralSearchUrl).
	 */
	public static String toSearchUrl(Context context, String words) {
		String searchUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(
				"GeneralSearchUrl", Constants.googleSearchUrl);
		String query;
		try {
			query = URLEncoder.encode(words.trim(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			query = words.trim();
		}
		return searchUrl.contains("%s") ? String.format(searchUrl, query) : searchUrl + query;
	}

	/**
	 * Whether the address contains one of the entries, one a line, that the user listed for the
	 * mobile-view proxy (MobileViewUrlList, empty at first).
	 */
	public static boolean needsProxy(Context context, String url) {
		for (String entry : readList(context, "MobileViewUrlList")) {
			if (url.contains(entry)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The entries of a setting that holds one address a line, trimmed, blank lines left out.
	 */
	public static List<String> readList(Context context, String key) {
		List<String> entries = new ArrayList<String>();
		String setting = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
		for (String entry : setting.split("\n")) {
			if (entry.trim().length() > 0) {
				entries.add(entry.trim());
			}
		}
		return entries;
	}
}
