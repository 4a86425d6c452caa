/*
 * Helpers shared by the browser activity tests. launch() clears the static Common state left by
 * any earlier launch and then builds MainActivity through setup(), with an optional intent. The
 * other helpers read what Robolectric's shadows recorded: the resource id a drawable was created
 * from, the WebView's last loaded address, and an R.id value looked up by name.
 */
package com.privaria.project.browser.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.privaria.project.browser.utils.Common;
import com.privaria.project.ime.R;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the browser the way the launcher does, with the app-wide window state of an earlier test
 * cleared first.
 */
final class BrowserTestSupport {

	private BrowserTestSupport() {
	}

	static MainActivity launch() {
		return launch(null);
	}

	static MainActivity launch(Intent intent) {
		Common.currentTabIndex = 0;
		Common.historyList.clear();
		Common.tabList.clear();
		Common.resourceMap.clear();
		Arrays.fill(Common.tabVisibleFlags, false);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static int drawableId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static int backgroundId(View view) {
		return drawableId(view.getBackground());
	}

	static String url(MainActivity activity) {
		return shadowOf(activity.currentWebView).getLastLoadedUrl();
	}

	/**
	 * An unknown name fails the test with an AssertionError that carries the name.
	 */
	static int id(String name) {
		try {
			return R.id.class.getField(name).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(name, e);
		}
	}
}
