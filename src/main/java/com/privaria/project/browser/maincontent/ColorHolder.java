/*
 * Caches one colour cell's ImageView, found once when the cell is inflated.
 */
package com.privaria.project.browser.maincontent;

import android.widget.ImageView;

class ColorHolder {

	final ColorAdapter adapter;
	
	ImageView colorView;
	
	ColorHolder(ColorAdapter adapter) {
		this.adapter = adapter;
	}
	
}
