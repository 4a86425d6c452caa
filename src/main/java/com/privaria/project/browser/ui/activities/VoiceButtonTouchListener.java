package com.privaria.project.browser.ui.activities;

import android.view.MotionEvent;
import android.view.View;

final class VoiceButtonTouchListener implements View.OnTouchListener {

	final MainActivity owner;

	VoiceButtonTouchListener(MainActivity base) {
		owner = base;
	}

	/**
	 * The voice search starts when the finger leaves the button.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.startVoiceSearch();
		}
		return true;
	}
}
