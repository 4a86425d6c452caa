package com.privaria.project.browser.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.privaria.project.browser.utils.ApplicationUtils;

/**
 * Receives the download service's status_change broadcasts (extras id and status) and tells the
 * user when a game download has finished (status 1) or failed (any status but 1, 3 paused and 6
 * downloading).
 */
final class StatusChangeReceiver extends BroadcastReceiver {

	final MainActivity owner;

	StatusChangeReceiver(MainActivity base) {
		owner = base;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int status = intent.getIntExtra("status", -1);
		String name;
		if (status == 1) {
			name = "browser_track_downloaded_successfully";
		} else if (status != 3 && status != 6) {
			name = "browser_download_fail";
		} else {
			return;
		}
		Toast.makeText(owner, owner.getString(ApplicationUtils.getResId("string", name,
				owner.getPackageName())), Toast.LENGTH_SHORT).show();
	}
}
