/*
 * Dialog button handler that closes its dialog and does nothing else, leaving the main activity's
 * state as it was.
 */
package com.privaria.project.browser.ui.activities;

import android.content.DialogInterface;

final class ContinueLoadingListener implements DialogInterface.OnClickListener {

	final MainActivity owner;

	ContinueLoadingListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
