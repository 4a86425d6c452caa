package com.privaria.project.browser.ui.activities;

import android.view.View;

final class GoButtonClickListener implements View.OnClickListener {

	final MainActivity owner;

	GoButtonClickListener(MainActivity base) {
		owner = base;
	}

	/**
	 * While loading the button is stop and asks first; otherwise it reloads the page shown in the
	 * bar or loads what was typed. An empty bar does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (owner.currentWebView.isLoading()) {
			owner.confirmStopLoading();
			return;
		}
		String text = owner.urlText.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		if (owner.tabFlipper.getDisplayedChild() != owner.tabFlipper.indexOfChild(owner.scrollLayout)
				&& owner.currentWebView.isSameUrl(text)) {
			owner.currentWebView.reload();
		} else {
			owner.loadUrl(text, false);
		}
	}
}
