/*
 * Holds a row's icon resource id and title; TextIconAdapter shows an id of 0 as an empty row.
 */
package com.privaria.project.browser.maincontent;

public class ShortcutItem {

	private int iconRes;
	private String title;
	
	public int getIconRes() {
		return iconRes;
	}
	
	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
}
