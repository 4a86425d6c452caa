package com.privaria.project.browser.ui.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * After a change of window, makes the page dots follow the home page shown.
 */
final class PageChangeHandler extends Handler {

	final MainActivity owner;

	PageChangeHandler(MainActivity base) {
		super(Looper.getMainLooper());
		owner = base;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.scrollLayout != null) {
			owner.currentPage = owner.scrollLayout.getCurrentPage();
			owner.updatePageIndicator();
		}
	}
}
