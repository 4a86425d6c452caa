package com.privaria.project.browser.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the main thread what background tasks hand over: message 0 starts a download with the
 * address, content disposition, file name, mime type and length in its data.
 */
final class UiHandler extends Handler {

	static final int MSG_START_DOWNLOAD = 0;

	final MainActivity owner;

	UiHandler(MainActivity base) {
		super(Looper.getMainLooper());
		owner = base;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_START_DOWNLOAD) {
			Bundle data = msg.getData();
			owner.startDownload(data.getString("url"), data.getString("contentDisposition"),
					data.getString("fileName"), data.getString("mimetype"),
					data.getLong("contentLength"));
		}
	}
}
