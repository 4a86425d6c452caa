/*
 * Popup menu entry that closes the menu before the main activity's exitApp is called.
 */
package com.privaria.project.browser.ui.activities;

import android.view.View;

final class MenuExitClickListener implements View.OnClickListener {

	final MainActivity owner;

	MenuExitClickListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onClick(View v) {
		owner.menuPopup.dismiss();
		owner.exitApp();
	}
}
