package com.privaria.project.browser.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.privaria.project.browser.download.DownloadService;
import com.privaria.project.browser.utils.ApplicationUtils;

/**
 * Receives the download service's status_change broadcasts (extras id and status) and tells the
 * user when a game download has finished or failed (any status but done, paused and downloading).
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
		if (status == DownloadService.STATUS_DONE) {
			name = "browser_track_downloaded_successfully";
		} else if (status != DownloadService.STATUS_PAUSED
				&& status != DownloadService.STATUS_DOWNLOADING) {
			name = "browser_download_fail";
		} else {
			return;
		}
		Toast.makeText(owner, owner.getString(ApplicationUtils.getResId("string", name,
				owner.getPackageName())), Toast.LENGTH_SHORT).show();
	}
}
