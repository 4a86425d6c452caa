/*
 * Focus handler of the address bar: gaining focus selects the whole address, and every focus
 * change redraws the toolbar.
 */
package com.privaria.project.browser.ui.activities;

import android.view.View;

final class UrlFocusChangeListener implements View.OnFocusChangeListener {

	final MainActivity owner;

	UrlFocusChangeListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.selectUrlText();
		}
		owner.updateToolbar();
	}
}
