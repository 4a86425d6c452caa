package com.privaria.project.browser.entity;

import android.graphics.drawable.Drawable;

/**
 * One open window as the windows dialog shows it: its thumbnail.
 */
public class WindowTab {

	private final Drawable drawable;

	public WindowTab(Drawable drawable) {
		this.drawable = drawable;
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
