/*
 * Drives the browser's menu popup, bookmark editor, bookmarks and history list and settings screen
 * under Robolectric, and checks that their results reach MainActivity and the bookmarks provider.
 * Robolectric records the intents that menu buttons start without launching them, so each test
 * takes the recorded intent, builds that activity itself, and hands results back with
 * receiveResult. Pages are opened through the shadow WebView and the main looper is run for a
 * while afterwards, so the browser's handling of a loaded page can finish.
 */
package com.privaria.project.browser.ui.activities;

import static com.privaria.project.browser.ui.activities.BrowserTestSupport.launch;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.privaria.project.browser.providers.BookmarksProviderWrapper;
import com.privaria.project.browser.ui.activities.preferences.PreferencesActivity;
import com.privaria.project.ime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BookmarksMenuSettingsTest {

	/**
	 * Asks the shadow WebView for its successful page-load client callbacks before loading, so the
	 * browser sees a finished page; the history test depends on this.
	 */
	private static void openPage(MainActivity activity, String url) {
		shadowOf(activity.currentWebView).performSuccessfulPageLoadClientCallbacks();
		activity.loadUrl(url, false);
		BrowserTestSupport.idle(100);
	}

	/**
	 * Opens the popup through onMenuOpened, clicks the given button, requires the popup to have
	 * closed, and returns the intent that the shadow recorded as started next.
	 */
	private static Intent clickMenu(MainActivity activity, int buttonId) {
		activity.onMenuOpened(0, null);
		assertTrue(activity.menuPopup.isShowing());
		activity.menuPopup.getContentView().findViewById(buttonId).performClick();
		assertFalse(activity.menuPopup.isShowing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aBookmarkAddedFromTheMenuIsPickedAndLoaded() {
		MainActivity activity = launch();
		openPage(activity, "http://example.com/news");

		Intent editor = clickMenu(activity, R.id.browser_menu_bmadd);
		EditBookmarkActivity edit = Robolectric.buildActivity(EditBookmarkActivity.class, editor).setup().get();
		assertEquals("http://example.com/news",
				((EditText) edit.findViewById(R.id.browser_EditBookmarkActivity_UrlValue)).getText().toString());
		((EditText) edit.findViewById(R.id.browser_EditBookmarkActivity_TitleValue)).setText("News");
		edit.findViewById(R.id.browser_EditBookmarkActivity_BtnOk).performClick();
		assertTrue(edit.isFinishing());

		// Switches back to tab index 0 before opening the bookmark list; once the picked bookmark
		// loads, the flipper is expected to show child 1.
		activity.onTabChanged(0);
		clickMenu(activity, R.id.browser_menu_bookmark);
		// The bookmark list is started for a result with request code 0, and its intent is used to
		// build that list activity.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(0, request.requestCode);
		BookmarksHistoryActivity bookmarks = Robolectric.buildActivity(BookmarksHistoryActivity.class,
				request.intent).setup().get();
		// Finds the row whose first column is "News" and whose third is "1"; if no row matches,
		// row stays -1 and the click below picks nothing.
		int row = -1;
		for (int i = 0; i < bookmarks.rows.size(); i++) {
			if ("News".equals(bookmarks.rows.get(i)[0]) && "1".equals(bookmarks.rows.get(i)[2])) {
				row = i;
			}
		}
		ListView listView = (ListView) bookmarks.findViewById(R.id.browser_BookmarksListActivity_List);
		listView.performItemClick(null, row, row);
		assertEquals(Activity.RESULT_OK, shadowOf(bookmarks).getResultCode());

		// Robolectric does not deliver the result by itself, so the list's result intent is passed
		// to MainActivity by hand.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
				shadowOf(bookmarks).getResultIntent());
		assertEquals("http://example.com/news", url(activity));
		assertEquals(1, activity.tabFlipper.getDisplayedChild());
		// Runs the main looper first so that saving the bookmark can finish; the empty loop then
		// leaves the cursor on the row with this address for the title check.
		BrowserTestSupport.idle(100);
		Cursor saved = BookmarksProviderWrapper.getBookmarks(activity.getContentResolver());
		while (saved.moveToNext() && !"http://example.com/news".equals(
				saved.getString(saved.getColumnIndex(BookmarksProviderWrapper.URL)))) {
		}
		assertEquals("News", saved.getString(saved.getColumnIndex(BookmarksProviderWrapper.TITLE)));
		saved.close();
	}

	@Test
	public void aFinishedPageShowsUpInHistory() {
		MainActivity activity = launch();
		openPage(activity, "http://example.org/page");

		// The first history row must be the opened page, with its address also used as its title.
		Cursor history = BookmarksProviderWrapper.getHistory(activity.getContentResolver());
		assertTrue(history.moveToFirst());
		assertEquals("http://example.org/page",
				history.getString(history.getColumnIndex(BookmarksProviderWrapper.URL)));
		assertEquals("http://example.org/page",
				history.getString(history.getColumnIndex(BookmarksProviderWrapper.TITLE)));
		history.close();
	}

	@Test
	public void anEmptyAddressIsRefused() {
		// An id of -1 with an empty address: pressing OK must keep the editor open, put an error
		// on the address field and save no bookmark.
		Intent editor = new Intent().putExtra("EXTRA_ID_BOOKMARK_ID", -1L)
				.putExtra("EXTRA_ID_BOOKMARK_TITLE", "Nothing").putExtra("EXTRA_ID_BOOKMARK_URL", "");
		EditBookmarkActivity edit = Robolectric.buildActivity(EditBookmarkActivity.class, editor).setup().get();
		edit.findViewById(R.id.browser_EditBookmarkActivity_BtnOk).performClick();

		assertFalse(edit.isFinishing());
		assertTrue(((EditText) edit.findViewById(R.id.browser_EditBookmarkActivity_UrlValue)).getError() != null);
		Cursor bookmarks = BookmarksProviderWrapper.getBookmarks(edit.getContentResolver());
		assertEquals(0, bookmarks.getCount());
		bookmarks.close();
	}

	@Test
	public void aWebPageSettingTickedOnTheSettingsScreenReachesTheOpenPages() {
		MainActivity activity = launch();
		assertTrue(activity.currentWebView.getSettings().getJavaScriptEnabled());
		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class,
				clickMenu(activity, R.id.browser_menu_setting)).setup().get();
		BrowserTestSupport.idle(100);
		// The preference's order is used as its list position; clicking that row toggles
		// JavaScript, and the running WebView must see the change at once, with no restart.
		int row = settings.findPreference("BrowserEnableJavascript").getOrder();
		settings.getListView().performItemClick(null, row, row);
		assertFalse(activity.currentWebView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void changedSettingsReachTheRunningBrowser() {
		MainActivity activity = launch();
		assertEquals(SwitchTabsMethod.BUTTONS, activity.switchMethod);

		// The running activity must follow this commit directly, without being rebuilt.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("GeneralSwitchTabMethod", "fling").commit();
		assertEquals(SwitchTabsMethod.FLING, activity.switchMethod);

		assertTrue(BookmarksProviderWrapper.getBookmarks(activity.getContentResolver()) != null);
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("PREFERENCE_BOOKMARKS_DATABASE", "STOCK").commit();
		// This host has no platform bookmarks provider, so the stock source answers nothing.
		assertEquals(null, BookmarksProviderWrapper.getBookmarks(activity.getContentResolver()));
		// Sets the bookmark source back to INTERNAL at the end of the test.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("PREFERENCE_BOOKMARKS_DATABASE", "INTERNAL").commit();
	}
}
