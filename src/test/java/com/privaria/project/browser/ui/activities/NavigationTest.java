/*
 * Robolectric tests for browser navigation. They check how text typed in the address bar becomes a
 * search or an address, and that suggestions come from bookmarks and history. They also check that
 * back and forward buttons follow the web view history, that the back key leaves a page before
 * closing the activity, and they cover the delayed bars-hide task and full-screen mode. Loads are
 * simulated on Robolectric's shadow web view: open() arms the client callbacks before loadUrl and
 * pushes a history entry after it, so the activity sees a finished load with matching history.
 */
package com.privaria.project.browser.ui.activities;

import static com.privaria.project.browser.ui.activities.BrowserTestSupport.drawableId;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.idle;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.launch;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageButton;

import com.privaria.project.Await;
import com.privaria.project.browser.providers.BookmarksProviderWrapper;
import com.privaria.project.browser.ui.tasks.BarsHideTask;
import com.privaria.project.ime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/** Loads a page; the device's web view records it in its history and reports the load. */
	private static void open(MainActivity activity, String url) {
		// Arms the shadow to fire the page-load callbacks on the next load, which is why this must
		// come before loadUrl.
		shadowOf(activity.currentWebView).performSuccessfulPageLoadClientCallbacks();
		activity.loadUrl(url, false);
		// The shadow does not add loaded urls to its history by itself, and pushing the entry is
		// what lets canGoBack change between loads.
		shadowOf(activity.currentWebView).pushEntryToHistory(url);
		// Runs posted work so the button states are updated before the test reads them.
		idle(100);
	}

	/** What the device's web view reports once a history step has loaded. */
	private static void finishLoad(MainActivity activity) {
		// Going back or forward on the shadow changes the url without firing callbacks, so the
		// test calls onPageFinished itself to let the activity refresh its buttons.
		shadowOf(activity.currentWebView).getWebViewClient().onPageFinished(activity.currentWebView,
				activity.currentWebView.getUrl());
	}

	@Test
	public void typedWordsAreSearchedAndATypedHostIsOpened() {
		MainActivity activity = launch();
		// commit() writes at once, so the following click already sees this engine template.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("GeneralSearchUrl", "http://www.baidu.com/s?wd=%s").commit();

		activity.urlText.setText("hello world");
		activity.findViewById(R.id.browser_GoBtn).performClick();
		// The %s placeholder is replaced by the form-encoded words, with the space becoming "+".
		assertEquals("http://www.baidu.com/s?wd=hello+world", url(activity));

		activity.urlText.setText("example.com/a");
		activity.urlText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		activity.urlText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("http://example.com/a", url(activity));

		// An empty bar loads nothing, so the url stays on the previous page.
		activity.urlText.setText("");
		activity.findViewById(R.id.browser_GoBtn).performClick();
		assertEquals("http://example.com/a", url(activity));
	}

	@Test
	public void suggestionsComeFromBookmarksAndHistoryAndFillTheBar() throws Exception {
		MainActivity activity = launch();
		// One bookmark and two history rows are added, and only the bookmark and "Sports news"
		// contain "news".
		BookmarksProviderWrapper.setAsBookmark(activity.getContentResolver(), -1, "News", "http://example.com/news");
		BookmarksProviderWrapper.updateHistory(activity.getContentResolver(), "Sports news", "http://sports.example/");
		BookmarksProviderWrapper.updateHistory(activity.getContentResolver(), "Weather", "http://weather.example/");

		final CursorAdapter adapter = (CursorAdapter) activity.urlText.getAdapter();
		adapter.getFilter().filter("news");
		// Filtering does not finish on the calling thread, so the test waits until the adapter
		// holds the two matches; the bookmark row comes before the history row.
		Await.until(() -> adapter.getCount() == 2);
		// convertToString yields the url, which is the text that fills the bar when a suggestion
		// is picked.
		assertEquals("http://example.com/news", adapter.convertToString((Cursor) adapter.getItem(0)).toString());
		assertEquals("http://sports.example/", adapter.convertToString((Cursor) adapter.getItem(1)).toString());
	}

	@Test
	public void backAndForwardFollowThePageHistory() {
		MainActivity activity = launch();
		ImageButton previous = (ImageButton) activity.findViewById(R.id.browser_PreviousBtn);
		ImageButton next = (ImageButton) activity.findViewById(R.id.browser_NextBtn);
		open(activity, "http://one.example/");
		// With a single history entry there is nothing to go back to.
		assertFalse(previous.isEnabled());
		open(activity, "http://two.example/");
		assertTrue(previous.isEnabled());
		assertFalse(next.isEnabled());
		// The button images swap between normal and disabled versions together with the enabled
		// state.
		assertEquals(R.drawable.browser_btn_goleft_normal, drawableId(previous.getDrawable()));
		assertEquals(R.drawable.browser_btn_goright_disabled, drawableId(next.getDrawable()));

		// Going back to the first page disables previous and enables next.
		previous.performClick();
		finishLoad(activity);
		assertEquals("http://one.example/", activity.currentWebView.getUrl());
		assertFalse(previous.isEnabled());
		assertTrue(next.isEnabled());
		assertEquals(R.drawable.browser_btn_goright_normal, drawableId(next.getDrawable()));

		next.performClick();
		finishLoad(activity);
		assertEquals("http://two.example/", activity.currentWebView.getUrl());
	}

	@Test
	public void backWithNoHistoryReturnsHomeThenExits() {
		MainActivity activity = launch();
		open(activity, "http://one.example/");
		assertEquals(1, activity.tabFlipper.getDisplayedChild());

		// Back with no earlier history returns to the home layout and clears the bar instead of
		// finishing.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.tabFlipper.indexOfChild(activity.scrollLayout),
				activity.tabFlipper.getDisplayedChild());
		assertEquals("", activity.urlText.getText().toString());
		assertFalse(activity.isFinishing());

		// A second back on the home layout finishes the activity.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theBarsHideTaskCallsBackAfterItsDelayUnlessCancelled() throws Exception {
		final AtomicInteger calls = new AtomicInteger();
		BarsHideCallback callback = new BarsHideCallback() {
			@Override
			public void onBarsHidden() {
				calls.incrementAndGet();
			}
		};
		// The delay is 50 ms; run() on a plain thread must take at least that long, which join()
		// and the elapsed-time check confirm.
		BarsHideTask task = new BarsHideTask(callback, 50);
		long start = System.currentTimeMillis();
		Thread thread = new Thread(task);
		thread.start();
		thread.join();
		assertTrue(System.currentTimeMillis() - start >= 50);
		// Runs any work the task posted before the count is read.
		idle(10);
		assertEquals(1, calls.get());

		BarsHideTask cancelled = new BarsHideTask(callback, 50);
		thread = new Thread(cancelled);
		thread.start();
		// Cancelling right after start, inside the 50 ms, leaves the count at 1.
		cancelled.cancel();
		thread.join();
		idle(10);
		assertEquals(1, calls.get());
	}

	@Test
	public void fullScreenHidesBothBarsAndTheFloatingButtonBringsThemBack() {
		MainActivity activity = launch();
		open(activity, "http://one.example/");
		View top = activity.findViewById(R.id.browser_BarLayout);
		View bottom = activity.findViewById(R.id.browser_BottomBarLayout);

		// The screen button hides both bars and shows the more-menu popup.
		activity.findViewById(R.id.browser_ScreenBtn).performClick();
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(View.GONE, bottom.getVisibility());
		assertTrue(activity.moreMenuPopup.isShowing());

		// The full-screen item in that popup turns full screen off, bringing both bars back.
		activity.moreMenuPopup.getContentView().findViewById(R.id.browser_fullScreen).performClick();
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.VISIBLE, bottom.getVisibility());
	}
}
