package com.privaria.project.browser.ui.activities;

import android.view.MotionEvent;
import android.view.View;

final class BottomBarTouchListener implements View.OnTouchListener {

	final MainActivity owner;

	BottomBarTouchListener(MainActivity base) {
		owner = base;
	}

	/**
	 * Touches on the bar's free space stay on the bar instead of reaching the page below.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
