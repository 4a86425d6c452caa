package com.privaria.project.browser.ui.activities;

import android.view.View;

final class WebViewFocusChangeListener implements View.OnFocusChangeListener {

	final MainActivity owner;

	WebViewFocusChangeListener(MainActivity base) {
		owner = base;
	}

	/**
	 * When the page takes the focus, the address suggestions close.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.urlText.dismissDropDown();
		}
	}
}
