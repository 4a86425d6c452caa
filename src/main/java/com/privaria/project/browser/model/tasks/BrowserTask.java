/*
 * Runs as its own thread: a caller constructs it, calls start, and can read the volatile fields
 * from any thread while it runs. run streams the response into the file until the end or until
 * abort sets the stop flag. It then sets finished and posts the finish event to the main looper,
 * whether the download succeeded, stopped or failed. A null error message means success.
 */
package com.privaria.project.browser.model.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.URLUtil;

import com.privaria.project.browser.c.EventDispatcher;
import com.privaria.project.browser.utils.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A page download: fetches the address into the download folder (the DownloadDirectory setting,
 * Common.DOWNLOAD_SDCARD_PATH by default), keeps its progress, can be stopped, and when it ends
 * dispatches EVT_DOWNLOAD_ON_FINISHED with itself on the main thread.
 */
public class BrowserTask extends Thread {

	private final Context context;
	private final String url;
	private volatile String fileName;
	private volatile int progress = 0;
	private volatile boolean stopped = false;
	private volatile boolean finished = false;
	private volatile String errorMessage = null;

	public BrowserTask(Context context, String url) {
		this.context = context;
		this.url = url;
		// A first guess from the address alone, so getFileName has a value before the response
		// arrives.
		this.fileName = URLUtil.guessFileName(url, null, null);
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + connection.getResponseCode());
			}
			// Once connected, the name is guessed again using the Content-Disposition header and
			// the content type, which can change it.
			fileName = URLUtil.guessFileName(url, connection.getHeaderField("Content-Disposition"),
					connection.getContentType());
			File folder = new File(PreferenceManager.getDefaultSharedPreferences(context).getString(
					"DownloadDirectory", Common.DOWNLOAD_SDCARD_PATH));
			folder.mkdirs();
			long length = connection.getContentLength();
			InputStream input = connection.getInputStream();
			OutputStream output = new FileOutputStream(new File(folder, fileName));
			try {
				byte[] buffer = new byte[4096];
				long done = 0;
				int count;
				while (!stopped && (count = input.read(buffer)) != -1) {
					output.write(buffer, 0, count);
					done += count;
					if (length > 0) {
						// Progress stays 0 when the length is unknown (-1); 512 of 2048 bytes
						// gives 25.
						progress = (int) (done * 100 / length);
					}
				}
			} finally {
				output.close();
				input.close();
			}
			// An aborted download keeps its partial file and reports the error message "stopped".
			if (stopped) {
				errorMessage = "stopped";
			} else {
				progress = 100;
			}
		} catch (Exception e) {
			errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			// finished is set before the event is posted, so listeners already see it as true.
			finished = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					EventDispatcher.getInstance().dispatchEvent("EVT_DOWNLOAD_ON_FINISHED", BrowserTask.this);
				}
			});
		}
	}

	/**
	 * Stops the download; it then ends with an error message.
	 */
	public void abort() {
		stopped = true;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return fileName;
	}

	public int getProgress() {
		return progress;
	}

	public boolean isFinished() {
		return finished;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
