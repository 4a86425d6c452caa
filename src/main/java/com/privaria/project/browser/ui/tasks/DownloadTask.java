package com.privaria.project.browser.ui.tasks;

import android.os.Bundle;
import android.os.Message;
import android.webkit.URLUtil;

import com.privaria.project.browser.ui.activities.MainActivity;

/**
 * Takes the file name of a page download from its content disposition, then hands the download
 * to the activity's main-thread handler (message 0), which starts it.
 */
public class DownloadTask implements Runnable {

	private final MainActivity activity;
	private final String url;
	private final String contentDisposition;
	private final String mimetype;

	public DownloadTask(MainActivity activity, String url, String contentDisposition, String mimetype) {
		this.activity = activity;
		this.url = url;
		this.contentDisposition = contentDisposition;
		this.mimetype = mimetype;
	}

	@Override
	public void run() {
		Bundle data = new Bundle();
		data.putString("url", url);
		data.putString("contentDisposition", contentDisposition);
		data.putString("fileName", URLUtil.guessFileName(url, contentDisposition, mimetype));
		data.putString("mimetype", mimetype);
		data.putLong("contentLength", -1);
		Message message = activity.handler.obtainMessage(0);
		message.setData(data);
		message.sendToTarget();
	}
}
