package com.privaria.project.browser.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class UrlTextWatcher implements TextWatcher {

	final MainActivity owner;

	UrlTextWatcher(MainActivity base) {
		owner = base;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * The go button turns into reload when the text is the loaded address, and back into go.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		owner.updateToolbar();
	}
}
