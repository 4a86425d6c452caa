/*
 * Popup menu entry that closes the menu first, then opens the bookmarks and history screen through
 * the main activity.
 */
package com.privaria.project.browser.ui.activities;

import android.view.View;

final class MenuBookmarkClickListener implements View.OnClickListener {

	final MainActivity owner;

	MenuBookmarkClickListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onClick(View v) {
		owner.menuPopup.dismiss();
		owner.openBookmarksHistory();
	}
}
