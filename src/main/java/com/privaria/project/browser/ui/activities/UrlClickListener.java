package com.privaria.project.browser.ui.activities;

import android.view.View;

final class UrlClickListener implements View.OnClickListener {

	final MainActivity owner;

	UrlClickListener(MainActivity base) {
		owner = base;
	}

	/**
	 * A click selects the whole address, so typing replaces it.
	 */
	@Override
	public void onClick(View v) {
		owner.selectUrlText();
	}
}
