/*
 * Click handler of the next button; it asks the main activity to go forward a page.
 */
package com.privaria.project.browser.ui.activities;

import android.view.View;

final class NextButtonClickListener implements View.OnClickListener {

	final MainActivity owner;

	NextButtonClickListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onClick(View v) {
		owner.goForwardPage();
	}
}
