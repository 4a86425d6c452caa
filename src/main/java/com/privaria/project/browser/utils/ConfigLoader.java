package com.privaria.project.browser.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the game-list settings from the app's assets config.xml (a Java properties XML file).
 */
public class ConfigLoader {

	/** Set by MainActivity.loadConfigFromAssets from the gameid key. */
	public static String gameId = "";
	/** The address the game list is read from (gamelist_url). */
	public static String gameListUrl = "";

	/**
	 * Loads the named assets file, config.xml when fileName is null.
	 */
	public static void load(Context context, String fileName) {
		Properties properties = new Properties();
		try {
			InputStream input = context.getAssets().open(fileName == null ? "config.xml" : fileName);
			try {
				properties.loadFromXML(input);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		gameListUrl = properties.getProperty("gamelist_url", "");
		gameId = properties.getProperty("gameid", gameId);
	}
}
