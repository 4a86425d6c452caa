package com.privaria.project.browser.ui.activities;

import android.view.View;

final class ScreenButtonPageClickListener implements View.OnClickListener {

	final MainActivity owner;

	ScreenButtonPageClickListener(MainActivity base) {
		owner = base;
	}

	/**
	 * Hides both bars and shows the floating button that brings them back.
	 */
	@Override
	public void onClick(View v) {
		owner.toggleFullScreen(false);
		owner.showMoreMenuAtBottom();
	}
}
