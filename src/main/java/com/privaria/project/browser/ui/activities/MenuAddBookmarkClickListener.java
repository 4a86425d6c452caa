/*
 * Popup menu entry that closes the menu first, then asks the main activity to open the bookmark
 * editor.
 */
package com.privaria.project.browser.ui.activities;

import android.view.View;

final class MenuAddBookmarkClickListener implements View.OnClickListener {

	final MainActivity owner;

	MenuAddBookmarkClickListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onClick(View v) {
		owner.menuPopup.dismiss();
		owner.openBookmarkEditor();
	}
}
