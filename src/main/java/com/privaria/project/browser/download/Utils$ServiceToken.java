package com.privaria.project.browser.download;

import android.content.ContextWrapper;

/**
 * Holds the wrapped context that a service was bound with.
 *
 */
public class Utils$ServiceToken {
	/**
	 * Context wrapper held by this token, the same shape as Utils$DownloadServiceToken.
	 */
	ContextWrapper mWrappedContext;

	Utils$ServiceToken(ContextWrapper context) {
		mWrappedContext = context;
	}
}
