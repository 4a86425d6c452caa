package com.privaria.project.browser.ui.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.privaria.project.browser.utils.ApplicationUtils;
import com.privaria.project.browser.utils.Constants;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The browser's web view: options from the settings, pause and resume, and the ad blocker.
 */
public class CustomWebView extends WebView {

	private final Context context;
	private boolean loading = false;

	public CustomWebView(Context context) {
		this(context, null);
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initializeOptions();
	}

	/**
	 * Applies the settings that the preferences hold to this view.
	 */
	public void initializeOptions() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(preferences.getBoolean("BrowserEnableJavascript", true));
		settings.setLoadsImagesAutomatically(preferences.getBoolean("BrowserEnableImages", true));
		settings.setUseWideViewPort(preferences.getBoolean("BrowserUseWideViewPort", true));
		settings.setLoadWithOverviewMode(preferences.getBoolean("BrowserLoadWithOverview", false));
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		if (preferences.getBoolean("BrowserDesktopUserAgent", false)) {
			settings.setUserAgentString(Constants.userAgent);
		} else {
			settings.setUserAgentString(null);
		}
	}

	/**
	 * Whether a page is loading: from its start to its end, as WebViewClientImpl reports them.
	 */
	public boolean isLoading() {
		return loading;
	}

	void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public void stopLoading() {
		super.stopLoading();
		loading = false;
	}

	public void doOnPause() {
		onPause();
	}

	public void doOnResume() {
		onResume();
	}

	/**
	 * Whether the text is what the address bar shows for the loaded page: its address or title.
	 */
	public boolean isSameUrl(String text) {
		String url = getUrl();
		if (text == null || url == null) {
			return false;
		}
		return text.equals(url) || text.equals(getTitle()) || (text + "/").equals(url)
				|| text.equals(url + "/");
	}

	/**
	 * Runs the ad-hiding script raw/browser_adsweep in the loaded page.
	 */
	public void applyAdBlocker() {
		int id = ApplicationUtils.getResId("raw", "browser_adsweep", context.getPackageName());
		try {
			InputStream input = context.getResources().openRawResource(id);
			Scanner scanner = new Scanner(input, "UTF-8").useDelimiter("\\A");
			String script = scanner.hasNext() ? scanner.next() : "";
			input.close();
			evaluateJavascript(script, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
