/*
 * Dialog button handler that closes its dialog and does nothing else with the main activity.
 */
package com.privaria.project.browser.ui.activities;

import android.content.DialogInterface;

final class VndErrorDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity owner;

	VndErrorDialogClickListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
