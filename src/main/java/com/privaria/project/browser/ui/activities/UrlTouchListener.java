package com.privaria.project.browser.ui.activities;

import android.view.MotionEvent;
import android.view.View;

final class UrlTouchListener implements View.OnTouchListener {

	final MainActivity owner;

	UrlTouchListener(MainActivity base) {
		owner = base;
	}

	/**
	 * A tap on the bar brings up the keyboard; the bar still handles the touch itself.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.showKeyboard();
		}
		return false;
	}
}
