/*
 * Popup menu entry that closes the menu first, then opens the downloads screen through the main
 * activity.
 */
package com.privaria.project.browser.ui.activities;

import android.view.View;

final class MenuDownloadClickListener implements View.OnClickListener {

	final MainActivity owner;

	MenuDownloadClickListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onClick(View v) {
		owner.menuPopup.dismiss();
		owner.openDownloads();
	}
}
