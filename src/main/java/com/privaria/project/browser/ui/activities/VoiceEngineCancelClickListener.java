/*
 * Cancel button of a dialog; it only closes the dialog, leaving the main activity untouched.
 */
package com.privaria.project.browser.ui.activities;

import android.content.DialogInterface;

final class VoiceEngineCancelClickListener implements DialogInterface.OnClickListener {

	final MainActivity owner;

	VoiceEngineCancelClickListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
