package com.privaria.project.browser.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.privaria.project.browser.utils.ApplicationUtils;

/**
 * Page callbacks of the browser's web views: progress, title, file upload and full-screen video.
 */
final class MainWebChromeClient extends WebChromeClient {

	final MainActivity owner;
	private final Activity activity;

	MainWebChromeClient(MainActivity base, Activity activity) {
		owner = base;
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (view == owner.currentWebView) {
			owner.updateToolbar();
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (view == owner.currentWebView) {
			owner.updateTitle();
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		owner.showCustomView(view, callback);
	}

	@Override
	public void onHideCustomView() {
		owner.hideCustomView();
	}

	/**
	 * Asks for a file with request code 2; onActivityResult hands the pick, or null, to the page.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		owner.fileUploadCallback = uploadMsg;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
		activity.startActivityForResult(Intent.createChooser(intent, activity.getString(
				ApplicationUtils.getResId("string", "browser_Main_FileChooserPrompt",
						activity.getPackageName()))), 2);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams params) {
		String[] types = params.getAcceptTypes();
		openFileChooser(new FileUploadCallback(filePathCallback),
				types != null && types.length > 0 ? types[0] : null, null);
		return true;
	}

	/**
	 * Hands the single picked file of the old upload callback on as the array the page expects.
	 */
	static final class FileUploadCallback implements ValueCallback<Uri> {
		private final ValueCallback<Uri[]> callback;

		FileUploadCallback(ValueCallback<Uri[]> callback) {
			this.callback = callback;
		}

		@Override
		public void onReceiveValue(Uri value) {
			callback.onReceiveValue(value == null ? null : new Uri[] { value });
		}
	}
}
