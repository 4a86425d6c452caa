/*
 * Touch handler attached to every site grid. Returning false leaves each touch to the grid's click
 * handling.
 */
package com.privaria.project.browser.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {

	final SiteGridLayout owner;

	NoOpTouchListener(SiteGridLayout base) {
		owner = base;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
