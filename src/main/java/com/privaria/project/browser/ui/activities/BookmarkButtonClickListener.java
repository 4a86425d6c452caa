/*
 * Sends each click on the view it is set on to the owning MainActivity's openBookmarksHistory.
 */
package com.privaria.project.browser.ui.activities;

import android.view.View;

final class BookmarkButtonClickListener implements View.OnClickListener {

	final MainActivity owner;

	BookmarkButtonClickListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onClick(View v) {
		owner.openBookmarksHistory();
	}
}
