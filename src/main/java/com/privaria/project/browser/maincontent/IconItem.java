/*
 * Holds an icon resource id; DragGridAdapter draws nothing for 0.
 */
package com.privaria.project.browser.maincontent;

public class IconItem {

	private int iconRes;
	
	public int getIconRes() {
		return iconRes;
	}
}
