/*
 * Download button of a voice engine dialog; the dialog closes before the market link is handed to
 * the main activity.
 */
package com.privaria.project.browser.ui.activities;

import android.content.DialogInterface;

final class VoiceEngineDownloadClickListener implements DialogInterface.OnClickListener {

	final MainActivity owner;

	VoiceEngineDownloadClickListener(MainActivity base) {
		owner = base;
	}

	/**
	 * Opens the voice search package's page in the store.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.openExternalUrl("market://details?id=com.google.android.voicesearch");
	}
}
