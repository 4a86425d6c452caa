package com.privaria.project.browser.entity;

import android.graphics.drawable.Drawable;

/**
 * A window thumbnail with its label, as the cover flow lists it.
 */
public class TabItem {

	private final Drawable drawable;
	private final String label;

	public TabItem(Drawable drawable, String label) {
		this.drawable = drawable;
		this.label = label;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public String getLabel() {
		return label;
	}
}
