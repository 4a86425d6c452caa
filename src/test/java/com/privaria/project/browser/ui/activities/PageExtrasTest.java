/*
 * Robolectric tests for page-level behaviour of the main activity. They check that the link
 * long-press menu opens a new window, and that the web view client sends tel: links to a dialer
 * and shows an error dialog for unknown schemes. They also check that the HTTP login dialog passes
 * the typed credentials to the auth handler, and that the ad-blocker white list decides whether a
 * script runs after a load. open() arms the shadow web view's load callbacks before loadUrl, so
 * the page-finished handling runs for each load.
 */
package com.privaria.project.browser.ui.activities;

import static com.privaria.project.browser.ui.activities.BrowserTestSupport.idle;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.privaria.project.ime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PageExtrasTest {

	private static void open(MainActivity activity, String url) {
		shadowOf(activity.currentWebView).performSuccessfulPageLoadClientCallbacks();
		activity.loadUrl(url, false);
		idle(100);
	}

	@Test
	public void openInNewWindowAddsAWindowLoadingTheLink() {
		MainActivity activity = launch();
		open(activity, "http://page.example/");
		WebView page = activity.currentWebView;
		// The shadow returns this hit-test result, so the menu is built as it would be for a link.
		shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(
				WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://link.example/"));
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		// Menu info is null, so the listener has to take the link from the hit-test result.
		new WebViewContextMenuListener(activity).onCreateContextMenu(menu, page, null);
		// A link gives five menu items.
		assertEquals(5, menu.size());

		menu.performIdentifierAction(WebViewContextMenuListener.OPEN_NEW_TAB, 0);
		// With two windows the list holds three entries, and the windows sit at indexes 1 and 2,
		// the same indexes as their flipper children.
		assertEquals(3, activity.getWebViews().size());
		assertEquals("http://page.example/", activity.getWebViews().get(1).getUrl());
		assertEquals("http://link.example/", activity.getWebViews().get(2).getUrl());
		// The flipper switches to the new window.
		assertEquals(2, activity.tabFlipper.getDisplayedChild());
	}

	@Test
	public void telGoesToTheDialerAndAnUnhandledSchemeShowsTheErrorDialog() {
		MainActivity activity = launch();
		ComponentName dialer = new ComponentName("com.example.dialer", "Dialer");
		// The shadow package manager needs an activity with a VIEW filter for tel:. With
		// checkActivities(true), Robolectric throws when no activity matches an intent, so the
		// unknown scheme goes down the error path instead of being quietly recorded.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(dialer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("tel");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(dialer, filter);
		shadowOf(activity.getApplication()).checkActivities(true);
		WebView page = activity.currentWebView;

		// A result of true means the client handled the link itself by starting the dialer.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:12345"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:12345", dial.getDataString());
		// An https link returns false, leaving the web view to load it.
		assertEquals(false, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://a.example/"));

		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nothing:here");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		// The error message is formatted with the link that could not be opened.
		assertEquals(activity.getString(R.string.browser_Main_VndErrorMessage, "nothing:here"),
				shadowOf(error).getMessage().toString());
	}

	@Test
	public void theLoginDialogHandsTheCredentialsToThePage() {
		MainActivity activity = launch();
		// The array lets the anonymous handler record values that the test can read afterwards.
		final String[] given = new String[2];
		HttpAuthHandler handler = new HttpAuthHandler() {
			@Override
			public void proceed(String username, String password) {
				given[0] = username;
				given[1] = password;
			}
		};
		WebView page = activity.currentWebView;
		// Calls the client as the web view would on an auth challenge, and a login dialog must
		// appear.
		shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, handler, "host.example", "realm");

		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) login.findViewById(R.id.browser_username_edit)).setText("ann");
		((EditText) login.findViewById(R.id.browser_password_edit)).setText("secret");
		// Pressing the positive button hands the fields to proceed; idle runs any posted work
		// before the check.
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);
		assertEquals("ann", given[0]);
		assertEquals("secret", given[1]);
	}

	@Test
	public void aWhiteListedAddressIsNotGivenTheAdBlocker() {
		MainActivity activity = launch();
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("AdBlockerWhiteList", "white.example").commit();

		open(activity, "http://white.example/page");
		// Null means no script was evaluated on the white-listed page.
		assertNull(shadowOf(activity.currentWebView).getLastEvaluatedJavascript());

		open(activity, "http://other.example/page");
		// On any other host the blocking script runs and hides elements by setting display to
		// none.
		assertTrue(shadowOf(activity.currentWebView).getLastEvaluatedJavascript().contains("display = 'none'"));
	}
}
