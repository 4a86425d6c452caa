/*
 * Click handler of the previous button; it asks the main activity to go back a page.
 */
package com.privaria.project.browser.ui.activities;

import android.view.View;

final class PreviousButtonClickListener implements View.OnClickListener {

	final MainActivity owner;

	PreviousButtonClickListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onClick(View v) {
		owner.goBackPage();
	}
}
