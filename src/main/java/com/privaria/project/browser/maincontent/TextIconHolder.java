/*
 * Keeps one row's icon, title and background views for TextIconAdapter, so recycled rows skip most
 * lookups.
 */
package com.privaria.project.browser.maincontent;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TextIconHolder {
	
	final TextIconAdapter adapter;
	ImageView iconView;
	TextView titleView;
	RelativeLayout backLayout;
	
	TextIconHolder(TextIconAdapter adapter) {
		this.adapter = adapter;
	}
}
