package com.privaria.project.browser.ui.activities;

import android.view.View;

final class MainPageButtonClickListener implements View.OnClickListener {

	final MainActivity owner;

	MainPageButtonClickListener(MainActivity base) {
		owner = base;
	}

	/**
	 * Shows the home pages in the current window.
	 */
	@Override
	public void onClick(View v) {
		owner.onTabChanged(0);
	}
}
