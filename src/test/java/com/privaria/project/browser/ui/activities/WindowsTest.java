/*
 * Robolectric tests for multiple browser windows. They cover adding windows from the windows
 * popup, switching between them in the cover flow, the count badge and switching by fling. They
 * also cover closing a window by long press, the cap of nine windows and the first window, which
 * cannot be closed. Windows are flipper children from index 1 on, and getWebViews uses the same
 * indexes. Common.currentTabIndex and Common.historyList are static state shared with the
 * activity, counted from zero over windows only, so tab index 1 is flipper child 2.
 */
package com.privaria.project.browser.ui.activities;

import static com.privaria.project.browser.ui.activities.BrowserTestSupport.idle;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privaria.project.browser.ui.view.CoverFlow;
import com.privaria.project.browser.utils.Common;
import com.privaria.project.ime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WindowsTest {

	/**
	 * The windows button shows the popup; idle lets it finish before the cover flow is looked up
	 * inside it.
	 */
	private static CoverFlow openWindows(MainActivity activity) {
		activity.findViewById(R.id.browser_WindowsBtn).performClick();
		idle(100);
		return (CoverFlow) activity.windowsPopup.findViewById(R.id.browser_home_recommend);
	}

	/**
	 * Adds a window from the popup; with a null url the new window loads nothing, which the cap
	 * test relies on.
	 */
	private static void addWindow(MainActivity activity, String url) {
		openWindows(activity);
		activity.windowsPopup.findViewById(R.id.browser_add).performClick();
		idle(100);
		if (url != null) {
			activity.loadUrl(url, false);
		}
	}

	private static String shownUrl(MainActivity activity) {
		// getWebViews is indexed like the flipper's children, so the displayed child picks the
		// shown window.
		return activity.getWebViews().get(activity.tabFlipper.getDisplayedChild()).getUrl();
	}

	private static String badge(MainActivity activity) {
		// The second child of the windows button holds the window count.
		return ((TextView) ((ViewGroup) activity.findViewById(R.id.browser_WindowsBtn)).getChildAt(1))
				.getText().toString();
	}

	private static void select(CoverFlow flow, int position) {
		// Calls the listener directly with a null view, passing the position as both position and
		// id.
		flow.getOnItemClickListener().onItemClick(flow, null, position, position);
		idle(100);
	}

	private static void longPress(CoverFlow flow, int position) {
		// getChildAt takes an on-screen index, so the adapter position is shifted by the first
		// visible position.
		View cell = flow.getChildAt(position - flow.getFirstVisiblePosition());
		flow.getOnItemLongClickListener().onItemLongClick(flow, cell, position, position);
		// Waits 2000 ms of queued work so the close has run before the checks.
		idle(2000);
	}

	@Test
	public void aNewWindowIsAddedAndEachWindowKeepsItsAddress() {
		MainActivity activity = launch();
		// The first url loads into the window that exists at start.
		activity.loadUrl("http://first.example/", false);
		addWindow(activity, "http://second.example/");
		assertEquals("http://second.example/", shownUrl(activity));

		CoverFlow flow = openWindows(activity);
		assertEquals(2, flow.getAdapter().getCount());
		assertEquals("2", badge(activity));
		// Selecting window 0 closes the popup, shows the first page and sets currentTabIndex to 0.
		select(flow, 0);
		assertFalse(activity.windowsPopup.isShowing());
		assertEquals("http://first.example/", shownUrl(activity));
		assertEquals(0, Common.currentTabIndex);

		select(openWindows(activity), 1);
		assertEquals("http://second.example/", shownUrl(activity));
	}

	@Test
	public void windowsOpenedByAddressesAreCountedAndEachCanBePicked() {
		// A VIEW intent at launch loads the first window; a second address through onNewIntent
		// opens another window, so the badge reads 2.
		MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://first.example/")));
		activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://second.example/")));
		assertEquals("2", badge(activity));

		CoverFlow flow = openWindows(activity);
		assertEquals(2, flow.getAdapter().getCount());
		select(flow, 0);
		assertEquals("http://first.example/", shownUrl(activity));
	}

	@Test
	public void aFlingShowsTheOtherWindowsAddressAndGoLoadsThere() {
		MainActivity activity = launch();
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("GeneralSwitchTabMethod", "fling").commit();
		activity.loadUrl("http://first.example/", false);
		addWindow(activity, "http://second.example/");

		// With the fling method set, a fling with x velocity 2000 switches to the other window,
		// and the bar shows that window's address.
		new GestureListener(activity).onFling(null, null, 2000, 0);
		assertEquals("http://first.example/", activity.urlText.getText().toString());
		activity.urlText.setText("http://third.example/");
		activity.findViewById(R.id.browser_GoBtn).performClick();
		assertEquals(1, activity.tabFlipper.getDisplayedChild());
		assertEquals("http://third.example/", shownUrl(activity));
		// Go loaded into the shown window, flipper child 1, and left the second window untouched.
		assertEquals("http://second.example/", activity.getWebViews().get(2).getUrl());
	}

	@Test
	public void closingTheSecondOfThreeWindowsKeepsTheOthersInOrder() {
		MainActivity activity = launch();
		activity.loadUrl("http://first.example/", false);
		addWindow(activity, "http://second.example/");
		addWindow(activity, "http://third.example/");

		CoverFlow flow = openWindows(activity);
		assertEquals(3, flow.getAdapter().getCount());
		// A long press on position 1 closes the second window.
		longPress(flow, 1);

		assertEquals(2, flow.getAdapter().getCount());
		assertEquals(2, Common.historyList.size());
		assertEquals("2", badge(activity));
		// getWebViews keeps three entries, the home slot plus the two remaining windows.
		assertEquals(3, activity.getWebViews().size());
		assertEquals("http://first.example/", activity.getWebViews().get(1).getUrl());
		assertEquals("http://third.example/", activity.getWebViews().get(2).getUrl());
		// The former third window, now flipper child 2 and tab index 1, is shown, and its address
		// is in the bar.
		assertEquals("http://third.example/", shownUrl(activity));
		assertEquals("http://third.example/", activity.urlText.getText().toString());
		assertEquals(1, Common.currentTabIndex);

		activity.windowsPopup.dismiss();
		// The next load goes into the shown window and leaves the first window as it was.
		activity.loadUrl("http://fourth.example/", false);
		assertEquals("http://fourth.example/", activity.getWebViews().get(2).getUrl());
		assertEquals("http://first.example/", activity.getWebViews().get(1).getUrl());
	}

	@Test
	public void theTenthWindowIsRefused() {
		MainActivity activity = launch();
		// Adds windows 2 through 9 to the one that exists at start.
		for (int i = 2; i <= 9; i++) {
			addWindow(activity, null);
		}
		// One is subtracted for the home layout child.
		assertEquals(9, activity.tabFlipper.getChildCount() - 1);

		// The tenth add is refused with a toast, and the count stays at nine.
		addWindow(activity, null);
		assertEquals(9, activity.tabFlipper.getChildCount() - 1);
		assertEquals("最多新建9个窗口", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFirstWindowIsNotClosed() {
		MainActivity activity = launch();
		addWindow(activity, "http://second.example/");
		CoverFlow flow = openWindows(activity);
		select(flow, 0);
		flow = openWindows(activity);
		// A long press on the first window only shows a toast, and nothing is removed.
		longPress(flow, 0);

		assertEquals("不可删除", ShadowToast.getTextOfLatestToast());
		assertEquals(2, flow.getAdapter().getCount());
		assertEquals(3, activity.getWebViews().size());
	}
}
