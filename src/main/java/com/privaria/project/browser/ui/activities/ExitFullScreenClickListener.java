/*
 * Click handler for the floating button shown in full screen; it passes true to the main
 * activity's toggleFullScreen.
 */
package com.privaria.project.browser.ui.activities;

import android.view.View;

final class ExitFullScreenClickListener implements View.OnClickListener {

	final MainActivity owner;

	ExitFullScreenClickListener(MainActivity base) {
		owner = base;
	}

	/**
	 * The floating button brings both bars back.
	 */
	@Override
	public void onClick(View v) {
		owner.toggleFullScreen(true);
	}
}
