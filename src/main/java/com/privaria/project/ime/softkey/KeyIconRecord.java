/*
 * Pairs a key code with its normal and popup icon drawables.
 */
package com.privaria.project.ime.softkey;

import android.graphics.drawable.Drawable;

class KeyIconRecord {
	Drawable icon;
	Drawable iconPopup;
	int keyCode;
}
