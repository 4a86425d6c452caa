/*
 * Key handler for the popup menu that closes it on a released menu key.
 */
package com.privaria.project.browser.ui.activities;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener {

	final MainActivity owner;

	MenuKeyListener(MainActivity base) {
		owner = base;
	}

	/**
	 * The menu key closes the open menu again.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-up is consumed; the key-down and all other keys return false and pass on.
		if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP
				&& owner.menuPopup.isShowing()) {
			owner.menuPopup.dismiss();
			return true;
		}
		return false;
	}
}
