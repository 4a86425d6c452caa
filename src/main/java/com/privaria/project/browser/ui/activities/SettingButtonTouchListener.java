package com.privaria.project.browser.ui.activities;

import android.view.MotionEvent;
import android.view.View;

final class SettingButtonTouchListener implements View.OnTouchListener {

	final MainActivity owner;

	SettingButtonTouchListener(MainActivity base) {
		owner = base;
	}

	/**
	 * The menu opens when the finger leaves the settings button.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.showMenuPopup();
		}
		return true;
	}
}
