/*
 * Robolectric tests that launch the browser's main activity and check its home screen. They cover
 * the three-page horizontal layout with the shortcut grid and the skin panel, and the page dots
 * that follow a swipe. They also check that a shortcut tap loads a site and switches the flipper
 * to the web view, and that a skin colour pick is stored in default preferences and reapplied on a
 * later launch. Each test starts from a fresh launch(), and BrowserTestSupport supplies helpers
 * that resolve ids by name, read background drawables and run queued work.
 */
package com.privaria.project.browser.ui.activities;

import static com.privaria.project.browser.ui.activities.BrowserTestSupport.backgroundId;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.id;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.idle;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.launch;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.privaria.project.browser.maincontent.ShortcutItem;
import com.privaria.project.browser.ui.view.SiteGridLayout;
import com.privaria.project.browser.ui.view.SkinPanel;
import com.privaria.project.ime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Looks the grid up by resource name through id(), so the same helper serves the shortcut grid
	 * and the colour grid on whichever page is passed.
	 */
	private static GridView grid(View page, String gridId) {
		return (GridView) page.findViewById(id(gridId));
	}

	@Test
	public void launchShowsThreeHomePagesAndASwipeMovesThePageDots() {
		MainActivity activity = launch();

		assertEquals(3, activity.scrollLayout.getChildCount());
		assertTrue(activity.scrollLayout.getChildAt(0) instanceof SiteGridLayout);
		assertTrue(activity.scrollLayout.getChildAt(1) instanceof SkinPanel);
		GridView top = grid(activity.scrollLayout.getChildAt(0), "browser_myGrid");
		// Twenty-four shortcuts on the top page; the next two checks pin the order by the titles
		// at positions 0 and 23.
		assertEquals(24, top.getAdapter().getCount());
		assertEquals(activity.getString(R.string.browser_title_nav),
				((ShortcutItem) top.getAdapter().getItem(0)).getTitle());
		assertEquals(activity.getString(R.string.browser_title_youku),
				((ShortcutItem) top.getAdapter().getItem(23)).getTitle());
		// Right after launch the flipper shows the home layout, not a web view.
		assertEquals(activity.tabFlipper.indexOfChild(activity.scrollLayout),
				activity.tabFlipper.getDisplayedChild());
		ViewGroup badge = (ViewGroup) activity.findViewById(R.id.browser_WindowsBtn);
		// The second child of the windows button holds the window count, and one window exists at
		// start.
		assertEquals("1", ((TextView) badge.getChildAt(1)).getText().toString());

		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.browser_PointBarChild);
		assertEquals(R.drawable.browser_whitepoint_new, backgroundId(dots.getChildAt(0)));
		// All three events share one down time t, and the finger moves from 80% to 20% of the
		// width within 40 ms, a leftward drag of 60% of the page, so the layout should snap to the
		// next page.
		long t = SystemClock.uptimeMillis();
		int width = activity.scrollLayout.getWidth();
		activity.scrollLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.8f, 100, 0));
		activity.scrollLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, width * 0.5f, 100, 0));
		activity.scrollLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, width * 0.2f, 100, 0));
		// Runs the scroll animation to its end so getCurrentPage has settled.
		idle(1000);

		assertEquals(1, activity.scrollLayout.getCurrentPage());
		// After the swipe dot 0 turns dark and dot 1 turns white, so the white dot marks the
		// current page.
		assertEquals(R.drawable.browser_blackpoint_new, backgroundId(dots.getChildAt(0)));
		assertEquals(R.drawable.browser_whitepoint_new, backgroundId(dots.getChildAt(1)));
	}

	@Test
	public void tappingAHomeGridCellOpensItsSite() {
		MainActivity activity = launch();
		GridView top = grid(activity.scrollLayout.getChildAt(0), "browser_myGrid");
		// Taps position 3 of the top grid, passing its on-screen cell as the clicked view.
		top.performItemClick(top.getChildAt(3), 3, 3);
		idle(2000);

		assertEquals("http://weibo.cn", url(activity));
		assertEquals("http://weibo.cn", activity.urlText.getText().toString());
		// The flipper now shows child 1, the first window's web view, in place of the home layout.
		assertEquals(1, activity.tabFlipper.getDisplayedChild());

		GridView shopping = grid(activity.scrollLayout.getChildAt(2), "browser_myGrid");
		// The page 2 grid is clicked with a null view, so its listener must work from the position
		// alone.
		shopping.performItemClick(null, 0, 0);

		assertEquals("http://www.taobao.com", url(activity));
		assertEquals("http://www.taobao.com", activity.urlText.getText().toString());
	}

	@Test
	public void pickingAColourOnTheSkinPanelRecoloursTheHomePagesNowAndAtTheNextStart() {
		MainActivity activity = launch();
		GridView colours = grid(activity.scrollLayout.getChildAt(1), "browser_colorGrid");
		// Position 5 of the colour grid is the colour stored as "red" under SkinColor.
		colours.performItemClick(null, 5, 5);

		assertEquals("red", PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("SkinColor", null));
		for (int page : new int[] { 0, 2 }) {
			GridView grid = grid(activity.scrollLayout.getChildAt(page), "browser_myGrid");
			// Builds a fresh cell from the adapter rather than reading an on-screen child, so the
			// check covers what the adapter now produces.
			View cell = grid.getAdapter().getView(0, null, grid);
			assertEquals(R.drawable.browser_bg_cubes_red, backgroundId(cell.findViewById(R.id.browser_rlBack)));
		}
		// A second launch reads the saved colour at start-up, so the new activity's skin panel
		// already carries the red background.
		assertEquals(R.drawable.browser_bg_cubes_red, backgroundId(launch().skinPanel));
	}
}
