/*
 * Holds static helpers for the download feature: binding to DownloadService, forwarding download
 * requests to it, checking storage and formatting sizes. bindToDownloadService starts and binds
 * the service; once the system connects, DownloadServiceBinder stores the interface in the shared
 * sDownloadService, which downloadTrack uses until a disconnect or unbindFromDownloadService
 * clears it. The returned token carries the context and connection that unbinding needs.
 */
package com.privaria.project.browser.download;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.privaria.project.browser.utils.Common;

import java.io.File;

public class Utils {
	/**
	 * Shared by all callers in the process; null before a connection and after a disconnect or
	 * unbind.
	 */
	public static IMusicDownloadInterface sDownloadService = null;

	public static DownloadServiceToken bindToDownloadService(Context wrapContext) {
		return bindToDownloadService(wrapContext, null);
	}

	public static DownloadServiceToken bindToDownloadService(Context wrapContext, ServiceConnection callback) {
		if (null == wrapContext) {
			return null ;
		}
		
		ContextWrapper cw = new ContextWrapper(wrapContext);
		Common.launchIntent = new Intent(cw, DownloadService.class);
		// Binding with flag 0 does not create the service, so it is started first; the intent is
		// also kept in Common.launchIntent.
		cw.startService(Common.launchIntent);
		// The token keeps this binding's own connection, which unbind releases.
		DownloadServiceBinder serviceBinder = new DownloadServiceBinder(callback);
		// Returns null when the bind request fails, as well as for a null context.
		if (cw.bindService(Common.launchIntent, serviceBinder, 0)) {
			return new DownloadServiceToken(cw, serviceBinder);
		}
		return null;
	}

	public static boolean bitmapIsCache(Context context, String imageUrl) {
		File file = new File(context.getCacheDir().getAbsolutePath() + "/"
				+ imageUrl);
		return file.exists();
	}

	/**
	 * Returns true for read-only media too, so true does not mean the card can be written.
	 */
	public static boolean checkSdcardAvailable() {
		String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			// we can read the media
			return true;
		} else if (state.equals(Environment.MEDIA_MOUNTED)) {
			// we can read and write the media
			return true;
		} else {
			// something else has happened
			return false;
		}
	}

	/**
	 * add a task;
	 */
	public static void downloadTrack(int gameId, String gameUrl) {
		// Does nothing until the service is connected, and a RemoteException is only printed, so
		// the caller gets no sign the request was dropped.
		try {
			if (null != sDownloadService) {
				sDownloadService.downloadTrack(gameId, gameUrl);
			}
		} catch (android.os.RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * return a ProgressDialog with a message from a string resource
	 */
	public static ProgressDialog getProgressDialog(Context context,
			int resourceID) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(resourceID));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		return progressDialog;
	}

	/**
	 * return a ProgressDialog with message
	 */
	public static ProgressDialog getProgressDialog(Context context, String msg) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		return progressDialog;
	}

	public static Uri getUri(String uriString) {
		return Uri.parse(uriString);
	}

	/**
	 * whether external storage has more than 20 MB free;
	 */
	public static boolean haveDownloadSize() {
		String filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		StatFs statFs = new StatFs(filePath);

		long availableBlocks = statFs.getAvailableBlocks();
		long blockSize = statFs.getBlockSize();
		// Needs at least two 10485760-byte margins, 20971520 bytes: 5120 free blocks of 4096 bytes
		// give exactly that and pass, 5119 fail.
		long availableSize = availableBlocks * blockSize;
		return (availableSize - 10485760L - 10485760L) >= 0;
	}

	public static void showDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setCancelable(true).create().show();
	}

	/**
	 * Thresholds are strict and use 1024 steps with two decimals in the default locale: 1024 gives
	 * "1024.00B", 1536 gives "1.50KB", 1048576 gives "1024.00KB", 3145728 gives "3.00M".
	 */
	public static String toMKByte(long size) {

		return (size > 1048576) ? (String.format("%.2f", (size * 1.0 / (1024 * 1024))) + "M") : (size > 1024 ? String.format(
						"%.2f", (size * 1.0 / 1024)) + "KB" : String.format("%.2f", size * 1.0) + "B");
	}

	public static void unbindFromDownloadService(DownloadServiceToken token) {
		if (token == null) {
			return;
		}
		ContextWrapper cw = token.mWrappedContext;
		// Unbinding also stops the service and clears sDownloadService for every caller in the
		// process, not only this token's owner.
		if (token.mBinder != null) {
			cw.unbindService(token.mBinder);
			Intent intent = new Intent();
			intent.setClass(cw, DownloadService.class);
			cw.stopService(intent);
			sDownloadService = null;
		}
	}

	static class DownloadServiceBinder implements ServiceConnection {
		ServiceConnection mCallback;

		DownloadServiceBinder(ServiceConnection callback) {
			mCallback = callback;
		}

		public void onServiceConnected(ComponentName className, android.os.IBinder service) {
			// The shared field is set before the caller's callback runs, so the callback can
			// already use downloadTrack; on disconnect the callback runs first and the field is
			// cleared after.
			Utils.sDownloadService = IMusicDownloadInterface.Stub
					.asInterface(service);
			if (mCallback != null) {
				mCallback.onServiceConnected(className, service);
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			if (mCallback != null) {
				mCallback.onServiceDisconnected(className);
			}
			Utils.sDownloadService = null;
		}
	}

	/**
	 * Returned when binding to the download service; used to unbind again.
	 *
	 */
	public static class DownloadServiceToken {
		ContextWrapper mWrappedContext;
		/**
		 * This binding's own connection, which unbinding releases.
		 */
		DownloadServiceBinder mBinder;

		DownloadServiceToken(ContextWrapper context, DownloadServiceBinder binder) {
			mWrappedContext = context;
			mBinder = binder;
		}
	}

	/**
	 * Holds the wrapped context that a service was bound with.
	 *
	 */
	public static class ServiceToken {
		/**
		 * Context wrapper held by this token, the same shape as DownloadServiceToken.
		 */
		ContextWrapper mWrappedContext;

		ServiceToken(ContextWrapper context) {
			mWrappedContext = context;
		}
	}
}
