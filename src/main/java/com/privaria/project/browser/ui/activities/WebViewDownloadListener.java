/*
 * Hands each web view download to the owning activity's promptDownload with address, disposition
 * and MIME type, dropping user agent and length.
 */
package com.privaria.project.browser.ui.activities;

import android.webkit.DownloadListener;

final class WebViewDownloadListener implements DownloadListener {

	final MainActivity owner;

	WebViewDownloadListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		owner.promptDownload(url, contentDisposition, mimetype);
	}
}
