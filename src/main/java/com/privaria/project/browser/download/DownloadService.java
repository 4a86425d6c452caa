/*
 * Runs one worker thread per download started through the binder, and shares a DownloadStatus
 * between the worker, the binder's queries and the pause command. startDownload registers the
 * status, writes the GameDB record and broadcasts "downloading" before the worker starts. Only
 * StatusListener calls setStatus, and it updates the record before the field and then broadcasts.
 * Every access to the downloads map shown here is synchronized on the map itself.
 */
package com.privaria.project.browser.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.webkit.URLUtil;

import com.privaria.project.browser.utils.BaseHelper;
import com.privaria.project.browser.utils.Common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads game files on worker threads into the download folder (the DownloadDirectory setting,
 * Common.DOWNLOAD_SDCARD_PATH by default), keeping each record in GameDB. Status: 6 downloading,
 * 3 paused, 1 done, 4 failed; every change goes out as a status_change broadcast (extras id and
 * status). The start command download_cmd_puase_all pauses every running download.
 */
public class DownloadService extends Service {

	public static final int STATUS_DONE = 1;
	public static final int STATUS_PAUSED = 3;
	public static final int STATUS_ERROR = 4;
	public static final int STATUS_DOWNLOADING = 6;

	/**
	 * Keyed by game id. Entries are never removed here, so the binder can still report done or
	 * failed after a download ends.
	 */
	final Map<Integer, DownloadStatus> downloads = new HashMap<Integer, DownloadStatus>();
	private final IMusicDownloadInterface.Stub binder = new DownloadBinder();
	private GameDB gameDB;

	@Override
	public void onCreate() {
		super.onCreate();
		gameDB = new GameDB(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Pausing only flips the status; each worker sees it at its next loop check and stops
		// after the current read.
		if (intent != null && "download_cmd_puase_all".equals(intent.getAction())) {
			synchronized (downloads) {
				for (DownloadStatus status : downloads.values()) {
					if (status.getStatus() == STATUS_DOWNLOADING) {
						new StatusListener(status).onDownloadStatusChanged(STATUS_PAUSED);
					}
				}
			}
		}
		return START_STICKY;
	}

	/**
	 * Starts fetching the address for the game on a worker thread.
	 */
	void startDownload(int id, String url) {
		DownloadStatus status = new DownloadStatus();
		status.setPositionId(id);
		// The entry goes in before the record and the first broadcast, so a binder query made
		// right after this call already finds it.
		synchronized (downloads) {
			downloads.put(id, status);
		}
		GameObject game = new GameObject();
		game.setId(id);
		game.setUrl(url);
		// The name is guessed from the address alone, and the worker saves the file under this
		// same name.
		game.setName(URLUtil.guessFileName(url, null, null));
		game.setDownloadstatus(STATUS_DOWNLOADING);
		gameDB.insert(game);
		new StatusListener(status).onDownloadStatusChanged(STATUS_DOWNLOADING);
		new Thread(new Worker(status, url, game.getName())).start();
	}

	/**
	 * Stores a download's new status and tells the app.
	 */
	final class StatusListener implements OnDownloadStatusChangedListener {
		private final DownloadStatus status;

		StatusListener(DownloadStatus status) {
			this.status = status;
		}

		@Override
		public void onDownloadStatusChanged(int newStatus) {
			// The record is written before the status shows, so a caller that sees it finds it.
			gameDB.updateGameStateById(status.getPositionId(), newStatus);
			status.setStatus(newStatus);
			Intent intent = new Intent("status_change");
			intent.putExtra("id", status.getPositionId());
			intent.putExtra("status", newStatus);
			sendBroadcast(intent);
		}

		@Override
		public void onErrorHappened(int errorcode) {
			// The error code is not kept; every error ends as status 4.
			onDownloadStatusChanged(STATUS_ERROR);
		}
	}

	/**
	 * Fetches one file, stopping when its download is paused.
	 */
	final class Worker implements Runnable {
		private final DownloadStatus status;
		private final String url;
		private final String name;

		/** The file is saved under the name that the game's record gives. */
		Worker(DownloadStatus status, String url, String name) {
			this.status = status;
			this.url = url;
			this.name = name;
		}

		@Override
		public void run() {
			StatusListener listener = new StatusListener(status);
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				// A response other than 200 ends the download as failed before any file is opened.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					listener.onErrorHappened(connection.getResponseCode());
					return;
				}
				File folder = new File(PreferenceManager.getDefaultSharedPreferences(DownloadService.this)
						.getString("DownloadDirectory", Common.DOWNLOAD_SDCARD_PATH));
				folder.mkdirs();
				File file = new File(folder, name);
				// getContentLength gives -1 when the length is unknown; progress then stays 0
				// until the end sets it to 100.
				status.setFileSize(connection.getContentLength());
				InputStream input = connection.getInputStream();
				OutputStream output = new FileOutputStream(file);
				int done = 0;
				try {
					byte[] buffer = new byte[4096];
					int count;
					// The status is checked before each read, so a pause stops the copy between
					// two 4096-byte chunks.
					while (status.getStatus() == STATUS_DOWNLOADING && (count = input.read(buffer)) != -1) {
						output.write(buffer, 0, count);
						done += count;
						status.setDownloadedsize(done);
						if (status.getFileSize() > 0) {
							// The long multiply keeps large files from overflowing, since
							// 30,000,000 bytes times 100 is past int's range. For example, 2048 of
							// 8192 bytes gives 25.
							status.setProgress((int) (done * 100L / status.getFileSize()));
						}
					}
				} finally {
					output.close();
					input.close();
				}
				// Still downloading means the stream reached its end. The file is given mode 644,
				// its size and path are recorded, and only then does the status turn to done.
				if (status.getStatus() == STATUS_DOWNLOADING) {
					status.setProgress(100);
					BaseHelper.chmod("644", file.getAbsolutePath());
					gameDB.updateGameSizeById(status.getPositionId(), done, STATUS_DOWNLOADING, done,
							file.getAbsolutePath());
					listener.onDownloadStatusChanged(STATUS_DONE);
				} else {
					// A paused copy records the bytes written so far, together with the paused
					// status and the path.
					gameDB.updateGameSizeById(status.getPositionId(), status.getFileSize(),
							status.getStatus(), done, file.getAbsolutePath());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, such as a failed connection or file write, marks the download as
				// failed with status 4.
				listener.onErrorHappened(-1);
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}

	/**
	 * The four binder calls, answered from the downloads kept here.
	 */
	final class DownloadBinder extends IMusicDownloadInterface.Stub {

		@Override
		public void downloadTrack(int trackId, String trackUrl) {
			startDownload(trackId, trackUrl);
		}

		@Override
		public int getDownloadProgress(int trackId) {
			synchronized (downloads) {
				DownloadStatus status = downloads.get(trackId);
				return status == null ? 0 : status.getProgress();
			}
		}

		@Override
		public int getDownloadStatus(int trackId) {
			synchronized (downloads) {
				DownloadStatus status = downloads.get(trackId);
				// -1 stands for an id this service never started.
				return status == null ? -1 : status.getStatus();
			}
		}

		@Override
		public int[] getCurrentDownloadList() {
			// Ids are collected under the lock and the array is built after it, so the lock is
			// held only for the scan. Paused downloads count as current.
			List<Integer> ids = new ArrayList<Integer>();
			synchronized (downloads) {
				for (DownloadStatus status : downloads.values()) {
					if (status.getStatus() == STATUS_DOWNLOADING || status.getStatus() == STATUS_PAUSED) {
						ids.add(status.getPositionId());
					}
				}
			}
			int[] result = new int[ids.size()];
			for (int i = 0; i < result.length; i++) {
				result[i] = ids.get(i);
			}
			return result;
		}
	}
}
