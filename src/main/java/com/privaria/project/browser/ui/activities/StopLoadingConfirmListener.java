/*
 * Dialog button that stops the current web view's load, closes the dialog and refreshes the
 * toolbar.
 */
package com.privaria.project.browser.ui.activities;

import android.content.DialogInterface;

final class StopLoadingConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity owner;

	StopLoadingConfirmListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.currentWebView.stopLoading();
		dialog.dismiss();
		// Comes last, so the toolbar reflects the stopped load.
		owner.updateToolbar();
	}
}
