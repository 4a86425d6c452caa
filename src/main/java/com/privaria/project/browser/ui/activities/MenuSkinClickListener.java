/*
 * Popup menu entry that closes the menu first, then opens the skin chooser through the main
 * activity.
 */
package com.privaria.project.browser.ui.activities;

import android.view.View;

final class MenuSkinClickListener implements View.OnClickListener {

	final MainActivity owner;

	MenuSkinClickListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onClick(View v) {
		owner.menuPopup.dismiss();
		owner.openSkinChooser();
	}
}
