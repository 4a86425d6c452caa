package com.privaria.project.browser.utils;

import java.util.HashMap;

/**
 * Skin colour name to the background-cube drawable of that colour, for the names that
 * Constants.getColorName knows.
 */
public class PackageResourceMap extends HashMap<String, Integer> {

	private static final String[] COLOR_NAMES = { "blue", "green", "orange", "pink", "purple",
			"red", "skyblue", "yellow", "yellowgreen", "black", "wood", "white" };

	public PackageResourceMap(String packageName) {
		for (String name : COLOR_NAMES) {
			put(name, ApplicationUtils.getResId("drawable", "browser_bg_cubes_" + name, packageName));
		}
	}
}
