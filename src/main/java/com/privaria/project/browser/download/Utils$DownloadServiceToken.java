package com.privaria.project.browser.download;

import android.content.ContextWrapper;

/**
 * Returned when binding to the download service; used to unbind again.
 *
 */
public class Utils$DownloadServiceToken {
	/**
	 * The wrapper the service was bound with. Unbinding must go through this same one.
	 */
	ContextWrapper mWrappedContext;
	/**
	 * This binding's own connection, which unbinding releases.
	 */
	Utils$DownloadServiceBinder mBinder;

	Utils$DownloadServiceToken(ContextWrapper context, Utils$DownloadServiceBinder binder) {
		mWrappedContext = context;
		mBinder = binder;
	}
}
