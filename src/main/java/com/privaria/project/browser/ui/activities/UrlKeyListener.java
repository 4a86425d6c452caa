/*
 * Key handler of the address bar that loads the trimmed text on Enter.
 */
package com.privaria.project.browser.ui.activities;

import android.view.KeyEvent;
import android.view.View;

final class UrlKeyListener implements View.OnKeyListener {

	final MainActivity owner;

	UrlKeyListener(MainActivity base) {
		owner = base;
	}

	/**
	 * Enter loads what was typed; an empty bar does nothing.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			String text = owner.urlText.getText().toString().trim();
			if (text.length() > 0) {
				owner.loadUrl(text, false);
			}
		}
		// Enter is consumed on both down and up, so the bar never sees it, while the load happens
		// once, on up.
		return true;
	}
}
