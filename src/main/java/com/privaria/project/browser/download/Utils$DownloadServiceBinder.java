package com.privaria.project.browser.download;

import android.content.ComponentName;
import android.content.ServiceConnection;

class Utils$DownloadServiceBinder implements ServiceConnection {
	ServiceConnection mCallback;

	Utils$DownloadServiceBinder(ServiceConnection callback) {
		mCallback = callback;
	}

	public void onServiceConnected(ComponentName className, android.os.IBinder service) {
		// Set before forwarding, so the callback can already use Utils.sDownloadService.
		Utils.sDownloadService = IMusicDownloadInterface$Stub
				.asInterface(service);
		if (mCallback != null) {
			mCallback.onServiceConnected(className, service);
		}
	}

	public void onServiceDisconnected(ComponentName className) {
		// The callback runs while sDownloadService is still set; it is cleared afterwards.
		if (mCallback != null) {
			mCallback.onServiceDisconnected(className);
		}
		Utils.sDownloadService = null;
	}
}
