package com.privaria.project.browser.ui.components;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.privaria.project.browser.providers.BookmarksProviderWrapper;
import com.privaria.project.browser.ui.activities.MainActivity;
import com.privaria.project.browser.utils.ApplicationUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Page callbacks of the browser's web views: start and end of a load, history, addresses for
 * other apps, and HTTP logins.
 */
public class WebViewClientImpl extends WebViewClient {

	private static final List<String> OWN_SCHEMES = Arrays.asList("http", "https", "file",
			"about", "javascript", "data");

	private final MainActivity activity;

	public WebViewClientImpl(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		((CustomWebView) view).setLoading(true);
		if (view == activity.getCurrentWebView()) {
			activity.onPageStarted(url);
		}
	}

	/**
	 * Every finished page goes into the history.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		((CustomWebView) view).setLoading(false);
		BookmarksProviderWrapper.updateHistory(activity.getContentResolver(), view.getTitle(), url);
		if (view == activity.getCurrentWebView()) {
			activity.onPageFinished(url);
		}
	}

	/**
	 * Addresses with a scheme the web view can't open go to the app that handles them.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String scheme = Uri.parse(url).getScheme();
		if (scheme != null && !OWN_SCHEMES.contains(scheme.toLowerCase())) {
			activity.openExternalUrl(url);
			return true;
		}
		return false;
	}

	/**
	 * Asks the user name and password; OK hands them to the page, Cancel cancels the login.
	 */
	@Override
	public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler,
			final String host, final String realm) {
		String packageName = activity.getPackageName();
		View dialogView = LayoutInflater.from(activity).inflate(ApplicationUtils.getResId("layout",
				"browser_http_authentication_dialog", packageName), null);
		EditText userName = (EditText) dialogView.findViewById(ApplicationUtils.getResId("id",
				"browser_username_edit", packageName));
		EditText password = (EditText) dialogView.findViewById(ApplicationUtils.getResId("id",
				"browser_password_edit", packageName));
		new AlertDialog.Builder(activity)
				.setTitle(ApplicationUtils.getResId("string", "browser_HttpAuthenticationDialog_DialogTitle", packageName))
				.setView(dialogView)
				.setPositiveButton(android.R.string.ok,
						new HttpAuthClickListener(activity, handler, host, realm, userName, password))
				.setNegativeButton(android.R.string.cancel,
						new HttpAuthClickListener(activity, handler, host, realm, null, null))
				.setCancelable(false).create().show();
	}

	/**
	 * OK (with the two fields) stores the login for the host and proceeds; Cancel (without them)
	 * cancels.
	 */
	static final class HttpAuthClickListener implements DialogInterface.OnClickListener {
		private final MainActivity activity;
		private final HttpAuthHandler handler;
		private final String host;
		private final String realm;
		private final EditText userName;
		private final EditText password;

		HttpAuthClickListener(MainActivity activity, HttpAuthHandler handler, String host,
				String realm, EditText userName, EditText password) {
			this.activity = activity;
			this.handler = handler;
			this.host = host;
			this.realm = realm;
			this.userName = userName;
			this.password = password;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (userName == null) {
				handler.cancel();
				return;
			}
			String user = userName.getText().toString();
			String pass = password.getText().toString();
			activity.setHttpAuth(host, realm, user, pass);
			handler.proceed(user, pass);
		}
	}
}
