/*
 * Runs the browser's main screen: a ViewFlipper whose child 0 is a three-page home layout (two
 * shortcut grids and a skin panel) and whose later children each hold one CustomWebView window,
 * with the url bar, toolbar buttons, popups and full-screen handling around them. The webViews
 * list is kept index-aligned with the flipper children by an extra CustomWebView at index 0 that
 * is not part of the flipper. The static Common state tracks the current window index, which is
 * the flipper child minus one, and per-window entries in tabList, resourceMap, loadedFlags and
 * tabVisibleFlags. onCreate must run loadLinkItems before initViews and then builds the home
 * layout. After that, loadUrl, addNewTab, addWebView, closeTab, onTabChanged and the tab switch
 * methods move between windows and the home pages, calling refreshToolbarState or updateToolbar to
 * resync the bars. Finished downloads arrive through onEvent from the EventDispatcher this
 * activity registers with.
 */
package com.privaria.project.browser.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.privaria.project.browser.database.DefaultDataLoader;
import com.privaria.project.browser.download.DownloadService;
import com.privaria.project.browser.download.Utils;
import com.privaria.project.browser.download.Utils.DownloadServiceToken;
import com.privaria.project.browser.c.EventDispatcher;
import com.privaria.project.browser.c.EventListener;
import com.privaria.project.browser.maincontent.ShortcutItem;
import com.privaria.project.browser.model.adapters.SuggestionAdapter;
import com.privaria.project.browser.model.adapters.VoiceResultAdapter;
import com.privaria.project.browser.model.tasks.BrowserTask;
import com.privaria.project.browser.providers.BookmarksProviderWrapper;
import com.privaria.project.browser.session.TaskListManager;
import com.privaria.project.browser.ui.activities.preferences.PreferencesActivity;
import com.privaria.project.browser.ui.components.CustomWebView;
import com.privaria.project.browser.ui.components.WebViewClientImpl;
import com.privaria.project.browser.ui.tasks.BarsHideTask;
import com.privaria.project.browser.ui.tasks.DownloadTask;
import com.privaria.project.browser.ui.view.MyImageButton;
import com.privaria.project.browser.ui.view.ScrollLayout;
import com.privaria.project.browser.ui.view.SiteGridLayout;
import com.privaria.project.browser.ui.view.SkinPanel;
import com.privaria.project.browser.ui.view.WindowsDialog;
import com.privaria.project.browser.utils.AnimationFactory;
import com.privaria.project.browser.utils.ApplicationUtils;
import com.privaria.project.browser.utils.Common;
import com.privaria.project.browser.utils.ConfigLoader;
import com.privaria.project.browser.utils.Constants;
import com.privaria.project.browser.utils.FirstRunChecker;
import com.privaria.project.browser.utils.LoadMainPageTask;
import com.privaria.project.browser.utils.UrlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class MainActivity extends Activity implements EventListener, BarsHideCallback {
	private static String TAG = "BROWSER";

	/**
	 * Set in onCreate to the newest instance; nothing in this class resets it.
	 */
	public static MainActivity instance = null;

	/**
	 * Used twice in showCustomView: for the custom view inside its holder and for the holder
	 * inside the decor view, at full width and content height.
	 */
	protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

	private ImageButton previousButton;
	private ImageButton nextButton;

	private boolean initialized;

	private TextWatcher urlWatcher;

	private BarsHideTask barsHideTask;

	/**
	 * Child 0 is the home-page ScrollLayout added in onCreate and every later child is one web
	 * view container, so window index i lives at child i + 1.
	 */
	ViewFlipper tabFlipper;

	private GestureDetector gestureDetector;

	/**
	 * Pending file chooser callback; onActivityResult with request code 2 answers it once and then
	 * sets it back to null.
	 */
	ValueCallback<Uri> fileUploadCallback;

	private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

	/**
	 * Non-null exactly while a custom view is shown over the window; showCustomView and
	 * hideCustomView keep it, its container and its callback in step.
	 */
	private View customView;

	private FrameLayout customViewContainer;

	private WebChromeClient.CustomViewCallback customViewCallback;

	private LinearLayout pointBarChild;
	/**
	 * Number of home pages, set to 3 in loadLinkItems; initViews creates one indicator dot per
	 * page, so loadLinkItems has to run first.
	 */
	private int pageCount;
	/**
	 * Zero-based home page highlighted by updatePageIndicator; updated from the ScrollLayout
	 * through setPageIndex and onTabChanged.
	 */
	int currentPage;
	private ImageButton mainPageButton;
	private ImageButton settingButton;
	String packageName;

	/**
	 * Created on the first onResume only, so the download service start command is sent once per
	 * activity instance.
	 */
	private Intent downloadServiceIntent;

	/**
	 * Last intent passed to onNewIntent; onCreate opens its own intent's data url only while this
	 * is still null.
	 */
	private Intent newIntent;

	private ImageView logoBar;
	ScrollLayout scrollLayout;
	AlertDialog voiceDialog;
	SkinPanel skinPanel;
	PopupWindow menuPopup;
	private LayoutInflater menuInflater;
	private View menuView;
	private ImageButton menuBookmarkButton;
	private ImageButton menuAddBookmarkButton;
	private ImageButton menuDownloadButton;
	private ImageButton menuSettingButton;
	private ImageButton menuExitButton;
	private ImageButton menuSkinButton;
	private SiteGridLayout topLinkGrid;
	private SiteGridLayout thirdLinkGrid;
	private MyImageButton windowsButton;
	private ImageButton fullScreenButton;
	private ImageView voiceButton;
	/**
	 * Cached navigation state read by updateNavButtons, so it has to be refreshed before that
	 * method runs, as onPageFinished, refreshToolbarState and onTabChanged do.
	 */
	boolean canGoForward;
	boolean canGoBack;
	private ImageView bookmarkButton;
	ProgressBar progressBarSecondary;
	/**
	 * Binding returned by Utils.bindToDownloadService on each onResume and released by
	 * unbindDownloadService.
	 */
	private DownloadServiceToken downloadServiceToken;
	RelativeLayout webViewContainer;

	/**
	 * Popup holding the exit full-screen button; it is null until showMoreMenu creates it and is
	 * set back to null only when toggleFullScreen leaves full screen.
	 */
	protected PopupWindow moreMenuPopup;

	protected boolean fullScreenFlag;

	protected int tabCount;

	Bitmap defaultIcon;

	private RelativeLayout barLayout;
	private LinearLayout pointBindView;
	private LinearLayout bottomBarLayout;
	WindowsDialog windowsPopup;
	AutoCompleteTextView urlText;
	private ImageButton goButton;
	ProgressBar progressBar;

	/**
	 * Web view of the displayed window; after a switch onto the home pages it can be the extra
	 * entry at webViews index 0.
	 */
	CustomWebView currentWebView;

	/**
	 * Index-aligned with the tabFlipper children: index 0 is a CustomWebView that onCreate adds
	 * without putting it into the flipper, so webViews.get(child) returns the view shown in that
	 * child.
	 */
	List<CustomWebView> webViews;

	protected LayoutInflater layoutInflater = null;

	private int resumeCount = 0;

	private int lastPageIndex = 0;
	private int lastTabIndex = 0;
	private int lastSkinIndex = 0;
	private int lastLinkIndex = 0;

	private boolean voiceHandled = false;

	private boolean stopped = false;

	/**
	 * Starts as BOTH and is replaced by loadSwitchMethod in onCreate and refreshSettings.
	 */
	SwitchTabsMethod switchMethod = SwitchTabsMethod.BOTH;

	Bitmap pageIcon = null;
	View pageView = null;

	/**
	 * Shortcut items of the first and third home pages, filled by loadLinkItems; linkIntents holds
	 * one explicit intent per entry of topLinkActivities and is passed to both grids.
	 */
	ArrayList topLinks = new ArrayList<>();
	ArrayList thirdLinks = new ArrayList<>();
	ArrayList linkIntents = new ArrayList<>();

	private boolean outColorApplied = false;

	/**
	 * Activity class names started for the leading items of the first home page; item i gets an
	 * intent only while i is below this array's length.
	 */
	private String[] topLinkActivities = new String[] {
			"com.privaria.easyGame.activity.LogoActivity",};
	private String[] thirdLinkActivities = new String[] {
			"com.privaria.project.gamenews.ui.GameNewsActivity",};

	/**
	 * Registered for the status_change action in onStart and unregistered in onStop, so it
	 * receives broadcasts only while the activity is started.
	 */
	private BroadcastReceiver statusReceiver = new StatusChangeReceiver(this);

	public Handler handler = new UiHandler(this);

	private Handler updateHandler = new PageChangeHandler(this);

	/**
	 * Restarts the background timer which hides the application bars.
	 */
	private void startBarsHideTimer() {
		// Only one hide timer runs at a time: the previous task is cancelled before a new one
		// starts.
		if (barsHideTask != null) {
			// If the hide task exists, stop it.
			barsHideTask.cancel();
		}
		// The duration preference is stored as a string of milliseconds; a value of 0 or below,
		// for example "-1", falls back to 3000.
		int delay = Integer.parseInt(TaskListManager.getInstance().getPreferences()
				.getString("GeneralBarsDuration", "3000"));
		if (delay <= 0) {
			delay = 3000;
		}
		// Start a new task.
		barsHideTask = new BarsHideTask(this, delay);
		// The task runs on its own thread and gets this activity as its BarsHideCallback;
		// onBarsHidden clears the barsHideTask field.
		new Thread(barsHideTask).start();
	}

	/**
	 * Unbinds the application from the download service.
	 */
	final void unbindDownloadService() {
		// The token is null before the first onResume has bound the service, and then there is
		// nothing to release.
		if (downloadServiceToken != null) {
			Utils.unbindFromDownloadService(downloadServiceToken);
		}
	}

	/**
	 * Causes the current page to go back.
	 */
	final void goBackPage() {
		// Focus and keyboard are cleared first so the url bar is not left in edit mode while the
		// page navigates.
		this.urlText.clearFocus();
		hideKeyboard();
		currentWebView.goBack();
	}

	/**
	 * Causes the current page to go forward.
	 */
	final void goForwardPage() {
		this.urlText.clearFocus();
		hideKeyboard();
		currentWebView.goForward();
	}

	/**
	 * Unbinds the download service, clears the shared state and closes the activity.
	 */
	void exitApp() {
		// Order matters: release the service binding, reset Common's window state, then finish;
		// Common is static, so without the reset a later launch in the same process would start
		// with this session's window index and history.
		unbindDownloadService();
		onExitCleanup();
		finish();
	}

	/** Resets the shared window state. */
	private void clearCommonState() {
		// Window index 0 and an empty history list; initViews labels the windows button from the
		// history size, so an empty list shows 1.
		Common.currentTabIndex = 0;
		Common.historyList.clear();
	}

	final void showMenuPopup() {
		// Anchored to the bottom centre and lifted by the bottom bar's height so the menu sits
		// just above that bar.
		menuPopup.showAtLocation(settingButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				bottomBarLayout.getHeight());
	}

	/**
	 * Sets the activity title to the application default (no current page).
	 */
	private void setDefaultTitle() {
		setTitle(getResources().getString(
				ApplicationUtils.getResId("string", "browser_ApplicationName", packageName)));
	}

	/**
	 * Updates the activity title, generally when a new page is loaded.
	 */
	void updateTitle() {
		// A null or empty title falls back to the plain application name; otherwise the title is
		// formatted into the browser_ApplicationNameUrl string.
		String title = currentWebView.getTitle();
		if (title != null && title.length() > 0) {
			setTitle(String.format(
					getResources().getString(
							ApplicationUtils.getResId("string", "browser_ApplicationNameUrl",
									packageName)), title));
		} else {
			setDefaultTitle();
		}
	}

	/**
	 * Updates the go/stop button, the progress bars and the screen button in the toolbar.
	 */
	final void updateToolbar() {

		// While loading, the button shows the stop icon and loadedFlags picks the progress bar:
		// the secondary one while the current window is in full screen, the main one otherwise.
		if (currentWebView.isLoading()) {
			// "Background" out the Go button to reference the STOP button.
			goButton.setBackgroundResource(ApplicationUtils.getResId("drawable",
					"browser_ic_btn_stop", packageName));

			// Make Progress Bar visible.
			if (Common.loadedFlags[Common.currentTabIndex]) {
				progressBarSecondary.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
		} else { // Loading not in progress...
			// Off the home pages the button shows go when the url field differs from the loaded
			// page and reload when it matches; on the home pages it shows go.
			if (tabFlipper.getDisplayedChild() != tabFlipper.indexOfChild(scrollLayout)) {
				if (!currentWebView.isSameUrl(this.urlText.getText().toString())) {
					goButton.setBackgroundResource(ApplicationUtils.getResId("drawable",
							"browser_ic_btn_go", packageName));
				} else {
					goButton.setBackgroundResource(ApplicationUtils.getResId("drawable",
							"browser_ic_btn_reload", packageName));
				}
			} else {
				goButton.setBackgroundResource(ApplicationUtils.getResId("drawable",
						"browser_ic_btn_go", packageName));
			}
			// Clears any icon drawn inside the url field once loading has ended.
			this.urlText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

			if (Common.loadedFlags[Common.currentTabIndex]) {
				progressBarSecondary.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
		}

		// Update the progress bar.
		if (Common.loadedFlags[Common.currentTabIndex]) {
			progressBarSecondary.setProgress(currentWebView.getProgress());
		} else {
			progressBar.setProgress(currentWebView.getProgress());
		}
		// The screen button follows what is displayed: a web page gets the browser_fullscreen icon
		// with ScreenButtonPageClickListener, the home pages get browser_fullscreen_hide with
		// ScreenButtonHomeClickListener.
		if (tabFlipper.getDisplayedChild() != tabFlipper.indexOfChild(scrollLayout)) {
			fullScreenButton.setImageResource(ApplicationUtils.getResId("drawable",
					"browser_fullscreen", packageName));
			fullScreenButton.setOnClickListener(new ScreenButtonPageClickListener(this));
		} else {
			fullScreenButton.setImageResource(ApplicationUtils.getResId("drawable",
					"browser_fullscreen_hide", packageName));
			fullScreenButton.setOnClickListener(new ScreenButtonHomeClickListener(this));
		}
	}

	/**
	 * Opens the bookmark editor for a new bookmark.
	 */
	final void openBookmarkEditor() {
		// Id -1 opens the editor for a new bookmark, prefilled with the current web view's title
		// and url.
		Intent bookmarkEditor = new Intent(this, EditBookmarkActivity.class);
		bookmarkEditor.putExtra("EXTRA_ID_BOOKMARK_ID", -1L);
		bookmarkEditor.putExtra("EXTRA_ID_BOOKMARK_TITLE", currentWebView.getTitle());
		bookmarkEditor.putExtra("EXTRA_ID_BOOKMARK_URL", currentWebView.getUrl());

		startActivity(bookmarkEditor);
	}

	/**
	 * Opens a window to view a list of bookmarks and history items.
	 */
	final void openBookmarksHistory() {
		Intent bookmarksIntent = new Intent(this, BookmarksHistoryActivity.class);
		// Request code 0: onActivityResult opens the returned EXTRA_ID_URL, in a new window when
		// EXTRA_ID_NEW_TAB is set.
		startActivityForResult(bookmarksIntent, 0);
	}

	/**
	 * Starts a window to view a list of downloads.
	 */
	final void openDownloads() {
		Intent downloadsIntent = new Intent(this, DownloadsListActivity.class);
		// Request code 1 has no case in onActivityResult, so its result is ignored.
		startActivityForResult(downloadsIntent, 1);
	}

	/**
	 * Opens the preferences window.
	 */
	final void openPreferences() {
		startActivity(new Intent(this, PreferencesActivity.class));
	}

	final void openSkinChooser() {
		Intent skinIntent = new Intent(this, ChangeSkinActivity.class);
		// Request code 3: a RESULT_OK result makes onActivityResult call applySkinColor.
		startActivityForResult(skinIntent, 3);
	}

	/**
	 * After a tab switch operation, show a toast indicating the current tab.
	 */
	private void showTabSwitchToast() {
		// The toast is shown unless GeneralShowToastOnTabSwitch is false; the number in it is the
		// flipper child index plus one, and the page title is added when it is not null.
		if (TaskListManager.getInstance().getPreferences()
				.getBoolean("GeneralShowToastOnTabSwitch", true)) {
			Toast toast = Toast.makeText(
					this,
					((null != currentWebView.getTitle()) ? String
							.format(getString(ApplicationUtils.getResId("string",
									"browser_Main_ToastTabSwitchFullMessage", packageName)),
									tabFlipper.getDisplayedChild() + 1, currentWebView.getTitle())
							: String.format(getString(ApplicationUtils.getResId("string",
									"browser_Main_ToastTabSwitchMessage", packageName)),
									tabFlipper.getDisplayedChild() + 1)), Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Hides the custom view, if one is shown.
	 */
	final void hideCustomView() {
		// Does nothing when no custom view is shown. Otherwise the fullscreen flag is cleared, the
		// holder leaves the decor view, the fields are reset and only then is the stored callback
		// notified.
		if (customView != null) {
			setFullScreenFlag(true);

			FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
			decorView.removeView(customViewContainer);
			customViewContainer = null;

			customView = null;
			customViewCallback.onCustomViewHidden();
		}
	}

	/**
	 * Starts the speech recognizer, or tells the user that it is not available.
	 */
	private void launchVoiceRecognizer() {
		// Checks that some activity handles the speech intent before starting it, since starting
		// an intent with no handler throws ActivityNotFoundException.
		if (getPackageManager().queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() != 0) {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请说出要搜的单词");
			// Request code 1000: onActivityResult shows the recognized phrases in a list dialog.
			startActivityForResult(intent, 1000);
		} else {
			Toast.makeText(this, "当前语音识别设备不可用...", 5).show();
		}
	}

	/**
	 * Asks the user whether the speech recognition engine should be downloaded.
	 */
	private void promptVoiceDownload() {
		new AlertDialog.Builder(this).setMessage("下载语音识别引擎？")
				.setPositiveButton("确定", new VoiceEngineDownloadClickListener(this))
				.setNegativeButton("取消", new VoiceEngineCancelClickListener(this))
				.create().show();
	}

	/**
	 * Highlights the point of the current home page in the page indicator.
	 */
	final void updatePageIndicator() {
		// Assumes pointBarChild holds pageCount dots, as created by initViews; the dot at
		// currentPage gets the white drawable and the others the black one, so currentPage 1 of 3
		// gives black, white, black.
		for (int i = 0; i < pageCount; i++) {
			if (i == currentPage) {
				pointBarChild.getChildAt(i).setBackgroundResource(
						ApplicationUtils.getResId("drawable", "browser_whitepoint_new", packageName));
			} else {
				pointBarChild.getChildAt(i).setBackgroundResource(
						ApplicationUtils.getResId("drawable", "browser_blackpoint_new", packageName));
			}
		}
	}

	/**
	 * Applies the skin color stored in the preferences to the home pages.
	 */
	public void applySkinColor() {
		// The stored skin color name is looked up in the map from Constants.createResourceMap to
		// get the color value pushed to both shortcut grids and the skin panel.
		String skinColor = PreferenceManager.getDefaultSharedPreferences(this).getString("SkinColor",
				Constants.defaultColorName);
		int color = (Integer) Constants.createResourceMap(this).get(skinColor);
		topLinkGrid.refresh(color);
		thirdLinkGrid.refresh(color);
		skinPanel.setSkinColor(color);
	}

	/**
	 * Shows a custom view above the window content.
	 */
	void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// Only one custom view is shown at a time: a second request is turned down by telling its
		// callback straight away that the view is hidden.
		if (customView != null) {
			callback.onCustomViewHidden();
		} else {
			getWindow().getDecorView();
			FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
			// The view is wrapped in a FullscreenHolder laid over the whole decor view, and the
			// window is switched to full screen.
			customViewContainer = new FullscreenHolder(this);
			customViewContainer.addView(view, FULL_SCREEN_PARAMS);
			decorView.addView(customViewContainer, FULL_SCREEN_PARAMS);
			customView = view;
			setFullScreenFlag(false);
			customViewCallback = callback;
		}
	}

	/**
	 * Starts a background task for the download, when the second argument is not empty.
	 */
	final void promptDownload(String url, String contentDisposition, String mimetype) {
		// Without a content disposition no task starts and the request is dropped.
		if (contentDisposition != null && contentDisposition.length() > 0) {
			new Thread(new DownloadTask(this, url, contentDisposition, mimetype)).start();
		}
	}

	/**
	 * Starts the download of the given url if the storage card is available.
	 */
	final void startDownload(String url, String contentDisposition, String fileName,
			String mimetype, long contentLength) {
		// checkCardState gates the download on storage availability; the task is registered with
		// TaskListManager before it starts, and onEvent handles the finished event that carries a
		// BrowserTask.
		if (ApplicationUtils.checkCardState(this, true)) {
			BrowserTask task = new BrowserTask(this, url);
			TaskListManager.getInstance().addTask(task);
			task.start();
			Toast.makeText(
					this,
					getString(ApplicationUtils.getResId("string", "browser_Main_DownloadStartedMsg",
							packageName)), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sets or clears the full screen flag of the window.
	 * @param clearFullScreen Whether the full screen flag should be cleared.
	 */
	private void setFullScreenFlag(boolean clearFullScreen) {
		// setFlags with FLAG_FULLSCREEN as the mask changes only that bit: value 0 clears it, the
		// flag itself sets it.
		int flag = clearFullScreen ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Appends a new window at the end of the flipper, shows it and makes it the current window
	 * with a web-page tabList entry.
	 */
	void addNewTab(boolean stayIn) {
		addWebView(stayIn, -1);
		// The new window is the last one, so loadUrl opens the address in it.
		Common.currentTabIndex = webViews.size() - 2;
		// Example: webViews of size 3 after the add puts the new window at child 2, window index
		// 1; tabList gets 0 (web page) at index 1 and the badge reads 2, leaving out the entry at
		// list index 0.
		Common.tabList.add(Common.currentTabIndex, 0);
		setTabCountBadge(webViews.size() - 1);
	}

	/**
	 * Leaves or enters the full screen mode, animating the bars.
	 * @param exitFullScreen Whether the full screen mode should be left.
	 */
	void toggleFullScreen(boolean exitFullScreen) {
		// Leaving full screen needs moreMenuPopup to exist, since it is dismissed and dropped
		// here; entering adds FLAG_LAYOUT_NO_LIMITS, hides both bars with animations and marks the
		// window in loadedFlags so updateToolbar uses the secondary progress bar.
		if (exitFullScreen) {
			moreMenuPopup.dismiss();
			moreMenuPopup = null;
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attributes);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			barLayout.startAnimation(AnimationFactory.getInstance().getTopBarShowAnimation());
			bottomBarLayout.startAnimation(AnimationFactory.getInstance().getBottomBarShowAnimation());
			barLayout.setVisibility(View.VISIBLE);
			bottomBarLayout.setVisibility(View.VISIBLE);
			// false brings updateToolbar back to the main progress bar for this window.
			Common.loadedFlags[Common.currentTabIndex] = false;
		} else {
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attributes);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			barLayout.startAnimation(AnimationFactory.getInstance().getTopBarHideAnimation());
			bottomBarLayout.startAnimation(AnimationFactory.getInstance().getBottomBarHideAnimation());
			barLayout.setVisibility(View.GONE);
			bottomBarLayout.setVisibility(View.GONE);
			Common.loadedFlags[Common.currentTabIndex] = true;
		}
	}

	/**
	 * Shows the previous tab.
	 * @param resetTimer Whether the bars hide timer should be restarted.
	 */
	void switchToPreviousTab(boolean resetTimer) {
		// With a single child there is nothing to switch to. The outgoing view is paused before
		// the flip and the incoming one resumed after it; webViews.get(displayed child) works
		// because the list is aligned with the children.
		if (tabFlipper.getChildCount() > 1) {
			currentWebView.doOnPause();
			tabFlipper.setInAnimation(AnimationFactory.getInstance().getPreviousTabInAnimation());
			tabFlipper.setOutAnimation(AnimationFactory.getInstance().getPreviousTabOutAnimation());
			tabFlipper.showPrevious();
			currentWebView = webViews.get(tabFlipper.getDisplayedChild());
			// Window i is child i + 1; on the home pages (child 0) the window index stays as it is.
			if (tabFlipper.getDisplayedChild() > 0) {
				Common.currentTabIndex = tabFlipper.getDisplayedChild() - 1;
			}
			currentWebView.doOnResume();
			if (resetTimer) {
				startBarsHideTimer();
			}
			// The toast and toolbar refresh read the new currentWebView, so they come after it is
			// set.
			showTabSwitchToast();
			refreshToolbarState();
		}
	}

	/**
	 * Shows the next tab.
	 * @param resetTimer Whether the bars hide timer should be restarted.
	 */
	void switchToNextTab(boolean resetTimer) {
		// Same steps as switchToPreviousTab with the next-tab animations; ViewFlipper wraps from
		// the last child back to child 0.
		if (tabFlipper.getChildCount() > 1) {
			currentWebView.doOnPause();
			tabFlipper.setInAnimation(AnimationFactory.getInstance().getNextTabInAnimation());
			tabFlipper.setOutAnimation(AnimationFactory.getInstance().getNextTabOutAnimation());
			tabFlipper.showNext();
			currentWebView = webViews.get(tabFlipper.getDisplayedChild());
			// Window i is child i + 1; on the home pages (child 0) the window index stays as it is.
			if (tabFlipper.getDisplayedChild() > 0) {
				Common.currentTabIndex = tabFlipper.getDisplayedChild() - 1;
			}
			currentWebView.doOnResume();
			if (resetTimer) {
				startBarsHideTimer();
			}
			showTabSwitchToast();
			refreshToolbarState();
		}
	}

	/**
	 * Checks whether the url contains one of the entries of the ad blocker white list.
	 */
	private boolean isAdUrl(String url) {
		// True when the url contains any entry of TaskListManager's white list as a substring,
		// stopping at the first match; a null url gives false. onPageFinished skips the ad blocker
		// for such urls.
		boolean result;
		if (url != null) {
			Iterator iterator = TaskListManager.getInstance().getAdBlockerWhiteList(this).iterator();
			result = false;
			while (iterator.hasNext() && !result) {
				if (url.contains((CharSequence) iterator.next())) {
					result = true;
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	private void resetLoadingFlags() {
		// All false means every window starts out with the main progress bar rather than the
		// full-screen one.
		for (int i = 0; i < Common.loadedFlags.length; i++) {
			Common.loadedFlags[i] = false;
		}
	}

	/**
	 * Inserts the default data on the first run.
	 */
	private void insertDefaultData() {
		// The first-run flag is cleared only after the default data has loaded, so if load throws
		// it stays set for the next launch.
		if (FirstRunChecker.isFirstRun(getApplicationContext())) {
			DefaultDataLoader.load(getApplicationContext());
			FirstRunChecker.setFirstRun(getApplicationContext(), false);
			Log.e("XXXXXXXX", "默认数据插入完毕");
		}
	}

	/**
	 * Loads the home page icons.
	 */
	private void loadLinkItems() {
		// Icons and titles of the first home page are parallel arrays: entry i of one must match
		// entry i of the other, and both have 24 entries.
		int[] resIds_page1 = {
				ApplicationUtils.getResId("drawable", "browser_bg_nav", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_easygame", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_easou", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_weibo", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_tencentweibo", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_sns", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_photonews", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_jifeng", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_book", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_mail", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_wangpan", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_renren", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_baidu", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_sina", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_tianya", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_3g", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_wandoujia", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_duowan", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_douban", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_duomi", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_qzone", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_cctv", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_qiyi", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_youku", packageName), };
		int[] titleIds_page1 = {
				ApplicationUtils.getResId("string", "browser_title_nav", packageName),
				ApplicationUtils.getResId("string", "browser_title_easygame", packageName),
				ApplicationUtils.getResId("string", "browser_title_easou", packageName),
				ApplicationUtils.getResId("string", "browser_title_weibo", packageName),
				ApplicationUtils.getResId("string", "browser_title_tencentweibo", packageName),
				ApplicationUtils.getResId("string", "browser_title_sns", packageName),
				ApplicationUtils.getResId("string", "browser_title_photonews", packageName),
				ApplicationUtils.getResId("string", "browser_title_jifeng", packageName),
				ApplicationUtils.getResId("string", "browser_title_book", packageName),
				ApplicationUtils.getResId("string", "browser_title_mail", packageName),
				ApplicationUtils.getResId("string", "browser_title_wangpan", packageName),
				ApplicationUtils.getResId("string", "browser_title_renren", packageName),
				ApplicationUtils.getResId("string", "browser_title_baidu", packageName),
				ApplicationUtils.getResId("string", "browser_title_sina", packageName),
				ApplicationUtils.getResId("string", "browser_title_tianya", packageName),
				ApplicationUtils.getResId("string", "browser_title_3g", packageName),
				ApplicationUtils.getResId("string", "browser_title_wandoujia", packageName),
				ApplicationUtils.getResId("string", "browser_title_duowan", packageName),
				ApplicationUtils.getResId("string", "browser_title_douban", packageName),
				ApplicationUtils.getResId("string", "browser_title_duomi", packageName),
				ApplicationUtils.getResId("string", "browser_title_qzone", packageName),
				ApplicationUtils.getResId("string", "browser_title_cctv", packageName),
				ApplicationUtils.getResId("string", "browser_title_qiyi", packageName),
				ApplicationUtils.getResId("string", "browser_title_youku", packageName), };

		// Same pairing for the third home page, again 24 entries in each array.
		int[] resIds_page3 = {
				ApplicationUtils.getResId("drawable", "browser_bg_taobao", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_tmall", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_jingdong", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_vancl", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_yilong", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_lashouwang", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_suningyigou", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_dazhongdianping", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_ganji", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_tuniu", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_1haodian", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_qunar", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_51job", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_dangdang", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_meilishuo", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_mogujie", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_shijijiayuan", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_soufang", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_tuan800", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_wangyicaipiao", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_xiecheng", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_yamaxun", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_zhilian", packageName),
				ApplicationUtils.getResId("drawable", "browser_bg_zhongguancun", packageName), };

		int[] titleIds_page3 = {
				ApplicationUtils.getResId("string", "browser_title_taobao", packageName),
				ApplicationUtils.getResId("string", "browser_title_tmall", packageName),
				ApplicationUtils.getResId("string", "browser_title_jingdong", packageName),
				ApplicationUtils.getResId("string", "browser_title_vancl", packageName),
				ApplicationUtils.getResId("string", "browser_title_yilong", packageName),
				ApplicationUtils.getResId("string", "browser_title_lashouwang", packageName),
				ApplicationUtils.getResId("string", "browser_title_suningyigou", packageName),
				ApplicationUtils.getResId("string", "browser_title_dazhongdianping", packageName),
				ApplicationUtils.getResId("string", "browser_title_ganji", packageName),
				ApplicationUtils.getResId("string", "browser_title_tuniu", packageName),
				ApplicationUtils.getResId("string", "browser_title_1haodian", packageName),
				ApplicationUtils.getResId("string", "browser_title_qunar", packageName),
				ApplicationUtils.getResId("string", "browser_title_51job", packageName),
				ApplicationUtils.getResId("string", "browser_title_dangdang", packageName),
				ApplicationUtils.getResId("string", "browser_title_meilishuo", packageName),
				ApplicationUtils.getResId("string", "browser_title_mogujie", packageName),
				ApplicationUtils.getResId("string", "browser_title_shijijiayuan", packageName),
				ApplicationUtils.getResId("string", "browser_title_soufang", packageName),
				ApplicationUtils.getResId("string", "browser_title_tuan800", packageName),
				ApplicationUtils.getResId("string", "browser_title_wangyicaipiao", packageName),
				ApplicationUtils.getResId("string", "browser_title_xiecheng", packageName),
				ApplicationUtils.getResId("string", "browser_title_yamaxun", packageName),
				ApplicationUtils.getResId("string", "browser_title_zhilian", packageName),
				ApplicationUtils.getResId("string", "browser_title_zhongguancun", packageName), };
		// Also changes the shared default color name that applySkinColor falls back to, using
		// yellow when no SkinColor is stored.
		Constants.defaultColorName = PreferenceManager.getDefaultSharedPreferences(MainActivity.this)
				.getString("SkinColor", "yellow");

		// Three home pages: the first shortcut grid, the skin panel and the third shortcut grid
		// that onCreate adds to the ScrollLayout.
		pageCount = 3;
		currentPage = 0;

		Log.d("jdoe", "resIds.length " + resIds_page1.length);
		Log.d("jdoe", "resIds_page3.length " + resIds_page3.length);

		// Every icon becomes a ShortcutItem, but only the first topLinkActivities.length items
		// also add an intent, so with one class name only item 0 gets one.
		for (int i = 0; i < resIds_page1.length; i++) {
			ShortcutItem item = new ShortcutItem();
			item.setIconRes(resIds_page1[i]);
			item.setTitle(getResources().getString(titleIds_page1[i]));
			topLinks.add(item);
			if (i >= topLinkActivities.length) {
				continue;
			}
			Intent intent = new Intent();
			intent.setClassName(this, topLinkActivities[i]);
			linkIntents.add(intent);
		}

		// Third-page items add no intents of their own.
		for (int i = 0; i < resIds_page3.length; i++) {
			ShortcutItem item = new ShortcutItem();
			item.setIconRes(resIds_page3[i]);
			item.setTitle(getResources().getString(titleIds_page3[i]));
			thirdLinks.add(item);
		}
		Log.d("jdoe", "lstLinkItems.size " + topLinks.size());
		Log.d("jdoe", "lstLinkItems_page3.size " + thirdLinks.size());

	}

	/**
	 * Opens the WebView icon database.
	 */
	private void openIconDatabase() {
		// Icons are stored in the app-private icons directory; onDestroy closes the database.
		WebIconDatabase.getInstance().open(getDir("icons", 0).getPath());
	}

	/**
	 * Dismisses the more menu popup if it exists, otherwise creates it.
	 */
	private void showMoreMenu() {
		// A second call dismisses the popup but keeps the object, so showMoreMenuAtBottom will not
		// show it again until toggleFullScreen sets the field back to null.
		if (moreMenuPopup != null) {
			moreMenuPopup.dismiss();
		} else {
			createMoreMenuPopup();
		}
	}

	/**
	 * Initializes UI elements from the XML layout.
	 */
	private void initViews() {
		// The detector is fed from dispatchTouchEvent; initialized lets onPageFinished start the
		// hide timer and lets onBarsHidden act.
		gestureDetector = new GestureDetector(this, new GestureListener(this));
		initialized = true;

		// The list is created here with no windows; onCreate later adds the extra entry at index 0
		// before any window is added.
		webViews = new ArrayList<CustomWebView>();
		// Make the webview list accessible by other classes.
		TaskListManager.getInstance().setCachedList(webViews);

		tabFlipper = (ViewFlipper) findViewById(ApplicationUtils.getResId("id",
				"browser_ViewFlipper", packageName));
		barLayout = (RelativeLayout) findViewById(ApplicationUtils.getResId("id",
				"browser_BarLayout", packageName));

		logoBar = (ImageView) findViewById(ApplicationUtils
				.getResId("id", "browser_logobar", packageName));
		pointBindView = (LinearLayout) findViewById(ApplicationUtils.getResId("id",
				"browser_PointBar", packageName));
		bottomBarLayout = (LinearLayout) findViewById(ApplicationUtils.getResId("id",
				"browser_BottomBarLayout", packageName));
		bottomBarLayout.setOnTouchListener(new BottomBarTouchListener(this));

		// The suggestion columns map in order onto the title and url views of each autocomplete
		// row; a threshold of 1 starts suggestions after one typed character.
		String[] from = { "URL_SUGGESTION_TITLE", "URL_SUGGESTION_URL" };
		int[] to = {
				ApplicationUtils.getResId("id", "browser_AutocompleteTitle", packageName),
				ApplicationUtils.getResId("id", "browser_AutocompleteUrl", packageName), };

		SuggestionAdapter adapter = new SuggestionAdapter(this, ApplicationUtils.getResId("layout",
				"browser_url_autocomplete_line", packageName), null, from, to);

		// The converter gives the text put into the field for a chosen suggestion, and the query
		// provider supplies the cursor for the typed text.
		adapter.setCursorToStringConverter(new UrlCursorToStringConverter(this));

		adapter.setFilterQueryProvider(new UrlFilterQueryProvider(this));

		urlText = (AutoCompleteTextView) findViewById(ApplicationUtils.getResId("id",
				"browser_UrlText", packageName));
		urlText.setThreshold(1);
		urlText.setAdapter(adapter);
		urlText.setOnKeyListener(new UrlKeyListener(this));
		urlText.setOnTouchListener(new UrlTouchListener(this));
		urlText.setOnClickListener(new UrlClickListener(this));
		// Kept in a field so refreshToolbarState can detach it while it writes text into the field
		// itself.
		urlWatcher = new UrlTextWatcher(this);
		urlText.addTextChangedListener(urlWatcher);
		urlText.setOnFocusChangeListener(new UrlFocusChangeListener(this));
		urlText.setCompoundDrawablePadding(5);
		bookmarkButton = (ImageView) findViewById(ApplicationUtils.getResId("id",
				"browser_bookmarkBtn", packageName));
		bookmarkButton.setOnClickListener(new BookmarkButtonClickListener(this));

		voiceButton = (ImageView) findViewById(ApplicationUtils.getResId("id",
				"browser_voiceBtn", packageName));
		voiceButton.setOnTouchListener(new VoiceButtonTouchListener(this));

		goButton = (ImageButton) findViewById(ApplicationUtils.getResId("id", "browser_GoBtn",
				packageName));
		goButton.setOnClickListener(new GoButtonClickListener(this));

		progressBar = (ProgressBar) findViewById(ApplicationUtils.getResId("id",
				"browser_WebViewProgress", packageName));
		progressBar.setMax(100);
		progressBarSecondary = (ProgressBar) findViewById(ApplicationUtils.getResId("id",
				"browser_WebViewProgress2", packageName));
		progressBarSecondary.setVisibility(View.GONE);
		progressBarSecondary.setMax(100);

		previousButton = (ImageButton) findViewById(ApplicationUtils.getResId("id",
				"browser_PreviousBtn", packageName));
		previousButton.setOnClickListener(new PreviousButtonClickListener(this));

		nextButton = (ImageButton) findViewById(ApplicationUtils.getResId("id", "browser_NextBtn",
				packageName));
		nextButton.setOnClickListener(new NextButtonClickListener(this));

		RelativeLayout mainPageLayout = (RelativeLayout) findViewById(ApplicationUtils.getResId(
				"id", "browser_MainPageLayout", packageName));
		mainPageButton = (ImageButton) findViewById(ApplicationUtils.getResId("id",
				"browser_MainPageBtn", packageName));
		mainPageButton.setOnClickListener(new MainPageButtonClickListener(this));
		RelativeLayout windowsLayout = (RelativeLayout) findViewById(ApplicationUtils.getResId(
				"id", "browser_WindowsBtnLayout", packageName));
		windowsButton = (MyImageButton) findViewById(ApplicationUtils.getResId("id",
				"browser_WindowsBtn", packageName));
		// An empty history still labels the windows button 1; otherwise the label is the history
		// size.
		if (Common.historyList.size() == 0) {
			setTabCountBadge(Common.historyList.size() + 1);
		} else {
			setTabCountBadge(Common.historyList.size());
		}
		// When the main page is hidden, the main page and windows buttons are removed and the
		// bar's weight sum drops from 6 to 4.
		if (!Common.MainPageVisble) {
			bottomBarLayout.setWeightSum(4);
			mainPageLayout.setVisibility(View.GONE);
			windowsLayout.setVisibility(View.GONE);
		} else {
			bottomBarLayout.setWeightSum(6);
			mainPageLayout.setVisibility(View.VISIBLE);
			windowsLayout.setVisibility(View.VISIBLE);
		}
		windowsButton.setOnClickListener(new WindowsButtonClickListener(this));
		fullScreenButton = (ImageButton) findViewById(ApplicationUtils.getResId("id",
				"browser_ScreenBtn", packageName));
		pointBarChild = (LinearLayout) findViewById(ApplicationUtils.getResId("id",
				"browser_PointBarChild", packageName));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// One dot per home page with the one at currentPage white; updatePageIndicator later
		// recolors these same children by index.
		for (int i = 0; i < pageCount; i++) {
			if (i == currentPage) {
				ImageView imageView = new ImageView(this);
				imageView.setBackgroundResource(ApplicationUtils.getResId("drawable",
						"browser_whitepoint_new", packageName));
				imageView.setLayoutParams(params);
				pointBarChild.addView(imageView);
			} else {
				ImageView imageView = new ImageView(this);
				imageView.setBackgroundResource(ApplicationUtils.getResId("drawable",
						"browser_blackpoint_new", packageName));
				imageView.setLayoutParams(params);
				pointBarChild.addView(imageView);
			}
		}
		menuInflater = LayoutInflater.from(this);
		menuView = menuInflater.inflate(
				ApplicationUtils.getResId("layout", "browser_menu", packageName), null);
		// The background drawable lets the focusable popup close on touches outside it, and the
		// key listener on its focusable content view handles keys while it is open.
		menuPopup = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);
		menuPopup.update();
		menuView.setFocusableInTouchMode(true);
		menuView.setOnKeyListener(new MenuKeyListener(this));

		settingButton = (ImageButton) this.findViewById(ApplicationUtils.getResId("id",
				"browser_SettingBtn", packageName));
		// menuPopup is shown anchored to this button by showMenuPopup.
		settingButton.setOnTouchListener(new SettingButtonTouchListener(this));

		menuBookmarkButton = (ImageButton) menuView.findViewById(ApplicationUtils.getResId("id",
				"browser_menu_bookmark", packageName));
		menuBookmarkButton.setOnClickListener(new MenuBookmarkClickListener(this));

		menuAddBookmarkButton = (ImageButton) menuView.findViewById(ApplicationUtils.getResId("id",
				"browser_menu_bmadd", packageName));
		menuAddBookmarkButton.setOnClickListener(new MenuAddBookmarkClickListener(this));

		menuDownloadButton = (ImageButton) menuView.findViewById(ApplicationUtils.getResId("id",
				"browser_menu_download", packageName));
		menuDownloadButton.setOnClickListener(new MenuDownloadClickListener(this));

		menuSettingButton = (ImageButton) menuView.findViewById(ApplicationUtils.getResId("id",
				"browser_menu_setting", packageName));
		menuSettingButton.setOnClickListener(new MenuSettingClickListener(this));

		menuSkinButton = (ImageButton) menuView.findViewById(ApplicationUtils.getResId("id",
				"browser_menu_skin", packageName));
		menuSkinButton.setOnClickListener(new MenuSkinClickListener(this));

		menuExitButton = (ImageButton) menuView.findViewById(ApplicationUtils.getResId("id",
				"browser_menu_exit", packageName));
		menuExitButton.setOnClickListener(new MenuExitClickListener(this));
	}

	private void registerPrefListener() {
		// Kept in a field so onDestroy can unregister the same instance; SharedPreferences holds
		// its listeners only weakly, so an unreferenced listener could be collected.
		prefListener = new PreferenceChangeListener(this);

		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(
				prefListener);
	}

	/**
	 * Loads preferences related to tab swiping.
	 */
	private void loadSwitchMethod() {
		// Unknown values fall back to BUTTONS, the same as the stored default.
		String switchPreference = PreferenceManager.getDefaultSharedPreferences(this).getString(
				"GeneralSwitchTabMethod", "buttons");
		if (switchPreference.equals("buttons")) {
			switchMethod = SwitchTabsMethod.BUTTONS;
		} else if (switchPreference.equals("fling")) {
			switchMethod = SwitchTabsMethod.FLING;
		} else if (switchPreference.equals("both")) {
			switchMethod = SwitchTabsMethod.BOTH;
		} else {
			switchMethod = SwitchTabsMethod.BUTTONS;
		}
	}

	/**
	 * Changes the bookmarks source to the appropriate one according to the preference.
	 */
	final void loadBookmarksSource() {
		// Only STOCK and INTERNAL are recognised; any other value leaves the current bookmarks
		// source unchanged.
		String bookmarksSourcePreference = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("PREFERENCE_BOOKMARKS_DATABASE", "INTERNAL");

		if (bookmarksSourcePreference.equals("STOCK")) {
			BookmarksProviderWrapper.setBookmarksSource(BookmarksProviderWrapper.BookmarksSource.STOCK);
		} else if (bookmarksSourcePreference.equals("INTERNAL")) {
			BookmarksProviderWrapper
					.setBookmarksSource(BookmarksProviderWrapper.BookmarksSource.INTERNAL);
		}
	}

	/**
	 * Shows the more menu at the bottom of the screen.
	 */
	final void showMoreMenuAtBottom() {
		// Acts only while no popup object exists: it is created and then shown at the bottom right
		// of the flipper.
		if (moreMenuPopup == null) {
			showMoreMenu();
			moreMenuPopup.showAtLocation(tabFlipper, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		}
	}

	/**
	 * Sets up the webview for use.
	 */
	final void setupWebView() {
		// Works on currentWebView, so callers assign it first, as addWebView does; each view gets
		// its own client, listeners and chrome client bound to this activity.
		currentWebView.setWebViewClient(new WebViewClientImpl(this));

		currentWebView.setFocusable(true);
		currentWebView.requestFocus();

		currentWebView.setOnFocusChangeListener(new WebViewFocusChangeListener(this));
		currentWebView.setOnCreateContextMenuListener(new WebViewContextMenuListener(this));
		currentWebView.setDownloadListener(new WebViewDownloadListener(this));
		currentWebView.setWebChromeClient(new MainWebChromeClient(this, this));

	}

	private void loadConfigFromAssets() {
		// Key order fixes the meaning of the returned array, from index 0 for the update server to
		// index 4 for the game id.
		String[] keys = new String[] { "update_server", "update_json", "update_file",
				"update_packagename", "gameid", };

		InputStream input;
		try {
			input = this.getResources().getAssets().open("config.xml");
			try {
				// Missing keys come back as empty strings; any failure is only printed, leaving
				// the Common and ConfigLoader fields as they were.
				String[] readConfigProperties = readConfigProperties(input, keys);
				Common.updateServer = readConfigProperties[0];
				Common.updateJson = readConfigProperties[1];
				Common.updateFile = readConfigProperties[2];
				Common.updatePackageName = readConfigProperties[3];
				ConfigLoader.gameId = readConfigProperties[4];
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the soft keyboard.
	 */
	final void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT asks for the keyboard on the url field without forcing it.
		imm.showSoftInput(urlText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Hides the soft keyboard.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the url field's window token, which hides the keyboard whichever view of the window
		// has focus.
		imm.hideSoftInputFromWindow(urlText.getWindowToken(), 0);
	}

	@Override
	public void onBarsHidden() {
		if (initialized && !this.urlText.hasFocus() && !voiceHandled) {
			currentWebView.isLoading();
		}
		// Clearing the field marks that no timer is pending, so startBarsHideTimer has nothing to
		// cancel.
		barsHideTask = null;
	}

	/**
	 * Updates the image of a browser navigation button.
	 * @param isPrevious 0 for the previous button, 1 for the next button.
	 */
	protected void updateNavButtons(int isPrevious) {
		// Reads canGoBack or canGoForward, so those fields must be current; codes other than 0 and
		// 1 do nothing.
		switch (isPrevious) {
			case 0:
				if (canGoBack) {
					previousButton.setImageResource(ApplicationUtils.getResId("drawable",
							"browser_btn_goleft_normal", packageName));
				} else {
					previousButton.setImageResource(ApplicationUtils.getResId("drawable",
							"browser_btn_goleft_disabled", packageName));
				}
				break;
			case 1:
				if (canGoForward) {
					nextButton.setImageResource(ApplicationUtils.getResId("drawable",
							"browser_btn_goright_normal", packageName));
				} else {
					nextButton.setImageResource(ApplicationUtils.getResId("drawable",
							"browser_btn_goright_disabled", packageName));
				}
				break;
			default:
				break;
		}

	}

	public void setCurrentWebView(CustomWebView currentWebView) {
		this.currentWebView = currentWebView;
	}

	public void showUrlInBar(String url) {
		// Switches the top bar from the home-page look, with logo and page dots, to the page look
		// and writes the url into the field.
		logoBar.setVisibility(View.GONE);
		barLayout.setBackgroundResource(ApplicationUtils.getResId("drawable",
				"browser_tb_background_top_new", packageName));
		urlText.setText(url);
		pointBarChild.setVisibility(View.GONE);
	}

	/**
	 * 主要接收自定义事件
	 */
	@Override
	public void onEvent(String name, Object arg) {
		// Only the download finished event is handled; a null error message means success,
		// otherwise the message is formatted into the error toast.
		if (name.equals("EVT_DOWNLOAD_ON_FINISHED")) {
			BrowserTask task = (BrowserTask) arg;

			if (task.getErrorMessage() == null) {
				Toast.makeText(
						this,
						getString(ApplicationUtils.getResId("string",
								"browser_Main_DownloadFinishedMsg", packageName)), Toast.LENGTH_SHORT)
						.show();

			} else {
				Toast.makeText(this, getString(ApplicationUtils.getResId("string",
						"browser_Main_DownloadErrorMsg", packageName), task.getErrorMessage()),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	public void setHttpAuth(String host, String realm, String username, String password) {
		currentWebView.setHttpAuthUsernamePassword(host, realm, username, password);
	}

	public void loadUrl(String url, boolean stayIn) {
		// Null or empty input does nothing. Text that UrlUtils accepts as a url is normalised, and
		// anything else becomes a search url.
		if (url != null && url.length() > 0) {
			String smartUrl = null;

			if (UrlUtils.isUrl(url)) {
				smartUrl = UrlUtils.toUrl(url);
			} else {
				smartUrl = UrlUtils.toSearchUrl(this, url);
			}

			// The prefix check keeps an already wrapped url from being wrapped a second time when
			// needsProxy is true.
			if (!smartUrl.startsWith("http://www.google.com/gwt/x?u=")
					&& UrlUtils.needsProxy(this, smartUrl)) {
				smartUrl = String.format("http://www.google.com/gwt/x?u=%s", smartUrl);
			}

			// Window index i lives at flipper child i + 1, because child 0 is the home-page
			// layout. The tab for Common.currentTabIndex must already exist, or get() throws.
			if (getCurrentWebView() != webViews.get(Common.currentTabIndex + 1)) {
				setCurrentWebView(webViews.get(Common.currentTabIndex + 1));
			}
			tabFlipper.setDisplayedChild(Common.currentTabIndex + 1);

			// The url bar and resourceMap get the final url before loading starts, so
			// refreshToolbarState can restore it for this window.
			showUrlInBar(smartUrl);
			setUrlHistoryEntry(smartUrl);
			currentWebView.loadUrl(smartUrl);
			// add(index) on an empty list is valid only for index 0, so this branch relies on
			// Common.currentTabIndex being 0. Storing 0 marks the window as showing a web page.
			if (Common.tabList.size() == 0) {
				Common.tabList.add(Common.currentTabIndex, 0);
			} else {
				Common.tabList.set(Common.currentTabIndex, 0);
			}

			// A loaded page uses the browser_fullscreen icon with its own listener, and
			// tabVisibleFlags keeps stayIn for the back key logic in onKeyUp.
			fullScreenButton.setImageResource(ApplicationUtils.getResId("drawable",
					"browser_fullscreen", packageName));
			fullScreenButton.setOnClickListener(new LoadedPageScreenClickListener(this));
			Common.tabVisibleFlags[Common.currentTabIndex] = stayIn;
		}
	}

	public void addWebView(boolean stayIn, int index) {
		// Inflated without attaching so the container can be inserted at a chosen position below.
		webViewContainer = (RelativeLayout) layoutInflater.inflate(ApplicationUtils.getResId(
				"layout", "browser_webview", packageName), tabFlipper, false);
		currentWebView = (CustomWebView) webViewContainer.findViewById(ApplicationUtils.getResId(
				"id", "browser_webview", packageName));
		setupWebView();

		// Both structures change under the flipper's monitor, the same lock closeTab takes. Index
		// -1 appends; otherwise the view goes to list index and child index + 1. Example: onCreate
		// passes 0 with only the home child present, so the first window lands at list index 1 and
		// child 1.
		synchronized (tabFlipper) {
			if (index != -1) {
				webViews.add(index + 1, currentWebView);
				Log.d("1111111111", "one" + webViews.indexOf(currentWebView));
				tabFlipper.addView(webViewContainer, index + 1);
			} else {
				webViews.add(currentWebView);
				Log.d("2222222222", "two" + webViews.indexOf(currentWebView));
				Log.d("33333333333", "two" + webViews.size());
				Log.d("4444444444", "two" + Common.currentTabIndex);
				tabFlipper.addView(webViewContainer);

			}
			// The new container is displayed at once.
			tabFlipper.setDisplayedChild(tabFlipper.indexOfChild(webViewContainer));
		}
		urlText.clearFocus();
	}

	public boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;
		// Null or empty names give false; GET_UNINSTALLED_PACKAGES also finds packages removed
		// with their data kept, and NameNotFoundException means not installed.
		if (packageName != null && !"".equals(packageName)) {
			try {
				context.getPackageManager().getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
		}
		return installed;
	}

	public boolean handleGesture(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public String[] readConfigProperties(InputStream input, String[] keys) throws IOException {
		// Reads an XML properties file and overwrites the given keys array in place with the
		// values, an empty string for any missing key, then closes the stream and returns that
		// same array.
		Properties p = new Properties();
		p.loadFromXML(input);
		for (int i = 0; i < keys.length; i++) {
			keys[i] = p.getProperty(keys[i], "");
		}

		input.close();

		return keys;
	}

	/**
	 * Creates the more menu popup, initializes it and sets up button listeners.
	 */
	protected void createMoreMenuPopup() {
		// The popup is sized to the intrinsic size of the browser_fullscreen2 drawable, fades with
		// browser_AnimationFade and is not focusable, so key events keep going to the activity;
		// its button runs ExitFullScreenClickListener.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(ApplicationUtils.getResId("layout",
				"browser_pop_morebutton", packageName), null, false);
		ImageButton fullScreenButton = (ImageButton) layout.findViewById(ApplicationUtils.getResId(
				"id", "browser_fullScreen", packageName));
		fullScreenButton.setOnClickListener(new ExitFullScreenClickListener(this));
		moreMenuPopup = new PopupWindow(
				layout,
				getResources().getDrawable(
						ApplicationUtils.getResId("drawable", "browser_fullscreen2", packageName))
						.getIntrinsicWidth(),
				getResources().getDrawable(
						ApplicationUtils.getResId("drawable", "browser_fullscreen2", packageName))
						.getIntrinsicHeight(), true);
		moreMenuPopup.setAnimationStyle(ApplicationUtils.getResId("style", "browser_AnimationFade",
				packageName));
		moreMenuPopup.setOutsideTouchable(true);
		moreMenuPopup.setFocusable(false);
	}

	/**
	 * Sets a badge on the windows button indicating the count.
	 * @param count The number of windows.
	 */
	public void setTabCountBadge(int count) {
		// postInvalidate queues the redraw on the UI thread, so the badge can be set from any
		// thread.
		windowsButton.setLabel(String.valueOf(count));
		windowsButton.postInvalidate();
	}

	/**
	 * Called when a page finishes loading.
	 * @param url The page's url.
	 */
	public void onPageFinished(String url) {
		// A page shows its title, not its url, in the url field together with the reload icon,
		// while the home pages empty the field; that text is stored in resourceMap for the current
		// window.
		if (tabFlipper.getDisplayedChild() != tabFlipper.indexOfChild(scrollLayout)) {
			urlText.setText(currentWebView.getTitle());
			goButton.setBackgroundResource(ApplicationUtils.getResId("drawable",
					"browser_ic_btn_reload", packageName));
		} else {
			urlText.setText("");
		}
		Common.resourceMap.put(Common.currentTabIndex, urlText.getText().toString());

		// The navigation buttons are enabled and drawn from the view's own back and forward state.
		fullScreenFlag = false;
		urlText.clearFocus();
		canGoBack = currentWebView.canGoBack();
		canGoForward = currentWebView.canGoForward();

		previousButton.setEnabled(canGoBack);
		nextButton.setEnabled(canGoForward);
		updateNavButtons(0);
		updateNavButtons(1);

		// About to show the page, request focus!
		currentWebView.requestFocus();
		currentWebView.setFocusable(true);

		// AdBlockerEnable defaults to true, and pages matching the white list are left alone.
		if (TaskListManager.getInstance().getPreferences().getBoolean("AdBlockerEnable", true)
				&& !isAdUrl(currentWebView.getUrl())) {
			currentWebView.applyAdBlocker();
		}
		WebIconDatabase.getInstance().retainIconForPageUrl(currentWebView.getUrl());
		// The hide timer restarts only once initViews has run.
		if (initialized) {
			startBarsHideTimer();
		}
	}

	/**
	 * Selects all the text in the urlText field.
	 */
	protected void selectUrlText() {
		urlText.selectAll();
	}

	public void closeTab(int position) {
		//如果关闭一个webview，则应该先暂停掉它
		currentWebView.doOnPause();
		// position is the flipper child of the closed window, whose window index is position - 1.
		// If it was the last child, the window before it (child position - 1, tabList index
		// position - 2) is shown; otherwise the window that moves into child position is shown,
		// read from tabList index position. A tabList entry 0 shows that window's page, any other
		// value n shows home page n - 1. Example: closing child 2 of three windows shows the
		// former child 3, now child 2, with window index 1.
		synchronized (tabFlipper) {
			tabFlipper.removeViewAt(position);
			if (tabFlipper.getChildCount() == position) {//删除的是最后一个
				if ((Integer) Common.tabList.get(position - 2) == 0) {
					tabFlipper.setDisplayedChild(position - 1);
				} else {
					scrollLayout.setCurrentPage((Integer) Common.tabList.get(position - 2) - 1);
					tabFlipper.setDisplayedChild(tabFlipper.indexOfChild(scrollLayout));
				}
				// Common.currentTabIndex is kept as the displayed flipper child minus one, the same
				// mapping loadUrl uses.
				Common.currentTabIndex = position - 2;
			} else {
				if ((Integer) Common.tabList.get(position) == 0) {
					tabFlipper.setDisplayedChild(position);
				} else {
					scrollLayout.setCurrentPage((Integer) Common.tabList.get(position) - 1);
					tabFlipper.setDisplayedChild(tabFlipper.indexOfChild(scrollLayout));
				}
				Common.currentTabIndex = position - 1;
			}
			// Removing the same index keeps webViews aligned with the flipper children.
			webViews.remove(position);
		}
		// When the home pages end up displayed, currentWebView keeps its previous value.
		if (tabFlipper.getDisplayedChild() != tabFlipper.indexOfChild(scrollLayout)) {
			currentWebView = webViews.get(tabFlipper.getDisplayedChild());
		}
		refreshToolbarState();
		urlText.clearFocus();
	}

	public void onPageStarted(String url) {
		// refreshToolbarState ignores the home pages, so this resyncs only while a web page is
		// displayed.
		refreshToolbarState();
	}

	protected void confirmStopLoading() {
		new AlertDialog.Builder(this).setMessage("确定不再加载该页面吗？").setTitle("提示")
				.setPositiveButton(ApplicationUtils.getResId("string", "browser_Ensure", packageName),
						new StopLoadingConfirmListener(this)).setNegativeButton(
						ApplicationUtils.getResId("string", "browser_Continue", packageName),
						new ContinueLoadingListener(this)).show();
	}

	/**
	 * Shows the home pages, resetting the toolbar.
	 */
	public void onTabChanged(int num) {
		// Puts the home pages on screen with a reset toolbar: no progress bar, disabled navigation
		// icons, empty url field, page dots and logo visible, and the home variant of the screen
		// button.
		updateHandler.sendEmptyMessage(0);
		progressBarSecondary.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		canGoBack = false;
		canGoForward = false;
		updateNavButtons(0);
		updateNavButtons(1);
		urlText.setText("");
		urlText.clearFocus();
		pointBarChild.setVisibility(View.VISIBLE);
		goButton.setBackgroundResource(ApplicationUtils.getResId("drawable",
				"browser_ic_btn_go", packageName));
		fullScreenButton.setImageResource(ApplicationUtils.getResId("drawable",
				"browser_fullscreen_hide", packageName));
		fullScreenButton.setOnClickListener(new HomeScreenClickListener(this));
		logoBar.setVisibility(View.VISIBLE);
		barLayout.setBackgroundResource(ApplicationUtils.getResId("drawable",
				"browser_top_background", packageName));

		// num picks the home page for the current window: 0 resets its tabList entry to
		// Common.DISPLAYINDEX, 1 keeps the stored entry, 2 inserts a new DISPLAYINDEX entry for a
		// window that has none yet. The entry is one above the ScrollLayout page, so a stored n
		// opens page n - 1; other values of num leave the page as it is.
		switch (num) {
			case 0:
				Common.tabList.set(Common.currentTabIndex, Common.DISPLAYINDEX);
				scrollLayout.setCurrentPage((Integer) Common.tabList.get(Common.currentTabIndex) - 1);
				break;
			case 1:
				scrollLayout.setCurrentPage((Integer) Common.tabList.get(Common.currentTabIndex) - 1);
				break;
			case 2:
				Common.tabList.add(Common.currentTabIndex, Common.DISPLAYINDEX);
				scrollLayout.setCurrentPage((Integer) Common.tabList.get(Common.currentTabIndex) - 1);
				break;
			default:
				break;
		}

		tabFlipper.setDisplayedChild(tabFlipper.indexOfChild(scrollLayout));

		// The indicator follows the page the ScrollLayout now reports.
		currentPage = scrollLayout.getCurrentPage();
		updatePageIndicator();

		// Showing the home pages ends full screen when its exit popup is on screen.
		if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
			toggleFullScreen(true);
		}

		goButton.setVisibility(View.VISIBLE);
	}

	public void setUrlHistoryEntry(String url) {
		// Keyed by window index; refreshToolbarState reads it back when this window is shown
		// again.
		Common.resourceMap.put(Common.currentTabIndex, url);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the gesture detector first; its result is ignored, so normal
		// dispatch follows each time.
		handleGesture(ev);

		return super.dispatchTouchEvent(ev);
	}

	public void dismissSkinPanel() {
		windowsPopup.dismiss();
	}

	public void setPageIndex(int currentPage) {
		this.currentPage = currentPage;
		updatePageIndicator();
	}

	public void onDownloadRequest(String filename) {

	}

	public ViewFlipper getTabFlipper() {
		return tabFlipper;
	}

	public void openExternalUrl(String url) {
		try {
			// Any failure to start a viewer, such as no app for the url, shows an error dialog
			// that includes the url.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		} catch (Exception ex) {
			new AlertDialog.Builder(MainActivity.this).setTitle(
					ApplicationUtils.getResId("string", "browser_Main_VndErrorTitle", packageName))
					.setMessage(
							String.format(
									getString(ApplicationUtils.getResId("string",
											"browser_Main_VndErrorMessage", packageName)), url))
					.setPositiveButton(android.R.string.ok, new VndErrorDialogClickListener(this))
					.setCancelable(true).create().show();
		}

	}

	public List<CustomWebView> getWebViews() {
		return webViews;
	}

	public void refreshSettings() {
		// Re-reads the switch method and reapplies options to every entry of webViews, including
		// the one at index 0.
		loadSwitchMethod();

		for (CustomWebView w : webViews) {
			w.initializeOptions();
		}
	}

	public CustomWebView getCurrentWebView() {

		return currentWebView;
	}

	protected void onExitCleanup() {
		// Called from exitApp right before finish.
		clearCommonState();
	}

	public void refreshToolbarState() {
		// Does nothing on the home pages. The watcher is detached while the stored text for this
		// window is written, so that change does not reach UrlTextWatcher.
		if (tabFlipper.getDisplayedChild() != tabFlipper.indexOfChild(scrollLayout)) {

			pointBarChild.setVisibility(View.GONE);
			urlText.removeTextChangedListener(urlWatcher);
			// Common.resourceMap holds per-window text written by loadUrl and onPageFinished. A
			// window with no entry keeps whatever the field shows.
			if (Common.resourceMap.get(Common.currentTabIndex) != null) {
				urlText.setText(Common.resourceMap.get(Common.currentTabIndex).toString());
			}
			urlText.addTextChangedListener(urlWatcher);
			urlText.clearFocus();
			// Then the navigation buttons, toolbar, title and keyboard are brought in line with
			// currentWebView.
			canGoBack = currentWebView.canGoBack();
			canGoForward = currentWebView.canGoForward();

			previousButton.setEnabled(canGoBack);
			nextButton.setEnabled(canGoForward);
			updateNavButtons(0);
			updateNavButtons(1);
			updateToolbar();
			updateTitle();
			hideKeyboard();
		}
	}

	public void startVoiceSearch() {

		// Without the voice search package the user is offered a download; otherwise the
		// recognizer intent is started.
		if (!isPackageInstalled(this, "com.google.android.voicesearch")) {
			promptVoiceDownload();
		} else {
			launchVoiceRecognizer();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request codes: 0 bookmarks and history, 2 file upload, 1000 speech recognition, 3 skin
		// chooser; anything else, such as 1 from openDownloads, is ignored.
		switch (requestCode) {
			case 0:
				if (intent != null) {
					Bundle b = intent.getExtras();

					if (b != null) {
						// The new window is created before loadUrl, which opens the url in the
						// window at Common.currentTabIndex.
						if (b.getBoolean("EXTRA_ID_NEW_TAB")) {
							addNewTab(false);
						}
						loadUrl(b.getString("EXTRA_ID_URL"), false);
					}
				}
				break;

			case 2:
				if (fileUploadCallback != null) {
					// A cancelled or empty result is delivered as null, so the page's chooser
					// still gets an answer.
					Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
					fileUploadCallback.onReceiveValue(result);
					fileUploadCallback = null;
				}
				break;
			case 1000:
				if (resultCode == RESULT_OK) {
					// Each recognized phrase becomes a row, and the item listener gets the same
					// list to act on the chosen entry.
					ArrayList<String> results = intent
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

					LayoutInflater.from(this);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("选择结果").setCancelable(true);
					ListView listView = new ListView(this);
					listView.setBackgroundColor(Color.GRAY);
					listView.setOnItemClickListener(new VoiceResultItemClickListener(this, results));

					listView.setAdapter(new VoiceResultAdapter(this, results));

					builder.setView(listView);

					voiceDialog = builder.create();
					voiceDialog.show();
				}
				break;
			case 3:
				if (resultCode == RESULT_OK) {
					applySkinColor();
				}
				break;
			default:
				break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		packageName = this.getPackageName();

		MainActivity.instance = this;

		// Later code reads preferences through TaskListManager, so they are set before anything
		// else uses it.
		TaskListManager.getInstance().setPreferences(
				PreferenceManager.getDefaultSharedPreferences(this));

		if (TaskListManager.getInstance().getPreferences()
				.getBoolean("GeneralFullScreen", false)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// requestWindowFeature has to come before setContentView, which is why the window setup
		// precedes the layout.
		if (TaskListManager.getInstance().getPreferences()
				.getBoolean("GeneralHideTitleBars", true)) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		setProgressBarVisibility(true);

		setContentView(ApplicationUtils.getResId("layout", "browser_main", packageName));
		// load the url config from assets
		loadConfigFromAssets();
		// Config values from assets are read first, then ConfigLoader runs; the main page task
		// starts only when Common.MainPageVisble is set.
		ConfigLoader.load(this, null);
		if (Common.MainPageVisble) {
			new LoadMainPageTask(this).execute(this);
		}

		insertDefaultData();

		resetLoadingFlags();

		Constants.loadSearchUrls(this);

		// Registered here and removed in onDestroy; onEvent receives the download events.
		EventDispatcher.getInstance().addListener(this);

		barsHideTask = null;

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// loadLinkItems must come before initViews: it sets pageCount, which initViews uses to
		// create the page dots, and fills the item lists the grids use below.
		loadLinkItems();
		initViews();
		// The flipper is emptied so the ScrollLayout becomes child 0 and windows start at child 1.
		tabFlipper.removeAllViews();

		topLinkGrid = new SiteGridLayout(this, topLinks, linkIntents, 1);
		thirdLinkGrid = new SiteGridLayout(this, thirdLinks, linkIntents, 3);
		skinPanel = new SkinPanel(this);
		scrollLayout = new ScrollLayout(this);
		scrollLayout.addView(topLinkGrid);
		// Pages are added in order as first grid, skin panel and third grid, matching pageCount 3.
		scrollLayout.addView(skinPanel, scrollLayout.getCurrentPage() + 1);
		scrollLayout.addView(thirdLinkGrid, scrollLayout.getCurrentPage() + 2);

		tabFlipper.addView(scrollLayout);

		// This entry is never added to the flipper; it keeps webViews index i equal to flipper
		// child i.
		webViews.add(new CustomWebView(this));

		loadSwitchMethod();
		loadBookmarksSource();
		registerPrefListener();

		Intent intent = getIntent();

		// An OUT_COLOR extra is saved as the skin color and applied right away.
		if (intent.getStringExtra("OUT_COLOR") != null) {
			outColorApplied = true;
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
					.edit();
			editor.putString("SkinColor", intent.getStringExtra("OUT_COLOR"));
			editor.commit();
			applySkinColor();
		}

		// Three start paths: a data url opens in a new window, a saved url is restored in a new
		// window when PREFERENCES_BROWSER_RESTORE_LAST_PAGE is on, and otherwise one empty window
		// is created and the home pages are shown.
		if (intent.getData() != null) {
			if (newIntent == null) {
				addNewTab(false);
				loadUrl(intent.getDataString(), true);
			}
		} else {
			// LastVersionCode is rewritten whenever it differs from the installed version code;
			// nothing else here depends on the difference.
			int newVersionCode = ApplicationUtils.getApplicationVersionCode(this);
			if (newVersionCode != PreferenceManager.getDefaultSharedPreferences(this).getInt(
					"LastVersionCode", -1)) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
						.edit();
				editor.putInt("LastVersionCode", newVersionCode);
				editor.commit();
			}
			boolean needAdd = true;
			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
					"PREFERENCES_BROWSER_RESTORE_LAST_PAGE", false)) {
				if ((savedInstanceState != null)) {
					String url = savedInstanceState.getString("EXTRA_SAVED_URL");
					if (url != null) {
						needAdd = false;
						addNewTab(false);
						loadUrl(url, false);
					}
				}
			}
			if (needAdd) {
				// With only the home child present, childCount - 1 is 0, so the window goes to
				// list index 1 and child 1; onTabChanged(2) then adds its tabList entry and shows
				// the home pages.
				addWebView(false, getTabFlipper().getChildCount() - 1);
				onTabChanged(2);
			}
		}

		openIconDatabase();
	}

	@Override
	protected void onDestroy() {
		// The icon database opened in onCreate is closed first; the cache is cleared through the
		// current web view only when PrivacyClearCacheOnExit is on.
		WebIconDatabase.getInstance().close();
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"PrivacyClearCacheOnExit", false)) {
			currentWebView.clearCache(true);
		}

		EventDispatcher.getInstance().removeListener(this);
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(
				prefListener);
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;

		// Volume keys are remapped unless the preference is DEFAULT: up goes to the next tab, page
		// up, history back or zoom out, and down to the previous tab, page down, history forward
		// or zoom in; any value other than SWITCH_TABS, SCROLL or HISTORY selects zoom.
		String behaviour = PreferenceManager.getDefaultSharedPreferences(this).getString(
				"GeneralVolumeKeysBehaviour", "DEFAULT");

		if (!behaviour.equals("DEFAULT")) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_UP:
					if (behaviour.equals("SWITCH_TABS")) {
						switchToNextTab(false);
					} else if (behaviour.equals("SCROLL")) {
						currentWebView.pageUp(false);
					} else if (behaviour.equals("HISTORY")) {
						currentWebView.goBack();
					} else {
						currentWebView.zoomOut();
					}
					consumed = true;
					break;
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					if (behaviour.equals("SWITCH_TABS")) {
						switchToPreviousTab(false);
					} else if (behaviour.equals("SCROLL")) {
						currentWebView.pageDown(false);
					} else if (behaviour.equals("HISTORY")) {
						currentWebView.goForward();
					} else {
						currentWebView.zoomIn();
					}
					consumed = true;
					break;
				default:
					consumed = super.onKeyDown(keyCode, event);
					break;
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean consumed;
		switch (keyCode) {
			// A long press on back is consumed without any action.
			case KeyEvent.KEYCODE_BACK:
				consumed = true;
				break;
			default:
				consumed = super.onKeyLongPress(keyCode, event);
				break;
		}
		return consumed;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				// A remapped volume key is consumed on release too; with DEFAULT the case falls
				// through to default and the system handles it.
				if (!PreferenceManager
						.getDefaultSharedPreferences(this)
						.getString("GeneralVolumeKeysBehaviour", "DEFAULT")
						.equals("DEFAULT")) {
					consumed = true;
					break;
				}
			default:
				consumed = super.onKeyUp(keyCode, event);
				break;
			case KeyEvent.KEYCODE_BACK:
				consumed = true;

				// Back first closes any custom view, then exits from the home pages, goes back in
				// history when the page can, and otherwise returns to the home pages when the main
				// page is visible or the window was not opened with stayIn, else exits.
				if (customView != null) {
					hideCustomView();
				}

				if (tabFlipper.getDisplayedChild() == tabFlipper.indexOfChild(scrollLayout)) {
					exitApp();
				} else {
					if (currentWebView.canGoBack()) {
						currentWebView.goBack();
					} else {
						if (tabFlipper.getDisplayedChild() != tabFlipper.indexOfChild(scrollLayout)) {
							if (Common.MainPageVisble || !Common.tabVisibleFlags[Common.currentTabIndex]) {
								onTabChanged(0);
							} else {
								exitApp();
							}

						} else {

							exitApp();
						}
					}
				}
				break;
			case KeyEvent.KEYCODE_SEARCH:
				consumed = true;
				break;

		}
		return consumed;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// The custom popup takes the place of the system options menu; returning false keeps the
		// system menu from being shown.
		showMenuPopup();
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Kept in a field; a data url opens in a new window with stayIn true, as in onCreate.
		newIntent = intent;
		if (newIntent.getData() != null) {
			addNewTab(false);
			loadUrl(newIntent.getDataString(), true);
		}
		super.onNewIntent(newIntent);
	}

	@Override
	protected void onPause() {
		// Only the current web view is paused; onResume resumes the same one.
		currentWebView.doOnPause();

		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.add("menu"); // This is needed in order to have onMenuOpened called.

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		// The service is bound on each resume; unbindDownloadService releases the latest token on
		// exit.
		currentWebView.doOnResume();
		resumeCount = 0;

		// 与下载服务建立连接
		downloadServiceToken = Utils.bindToDownloadService(this.getApplicationContext());

		// 启动下载服后台服务
		if (downloadServiceIntent == null) {
			// Started once per activity instance, since the intent field stays set after the first
			// resume.
			downloadServiceIntent = new Intent(this, DownloadService.class);
			downloadServiceIntent.setAction("download_cmd_puase_all");
			startService(downloadServiceIntent);
		}

		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Read back in onCreate when restoring the last page is enabled.
		outState.putString("EXTRA_SAVED_URL", currentWebView.getUrl());

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		// Register broadcast receivers

		super.onStart();
		// Paired with unregisterReceiver in onStop.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("status_change");
		registerReceiver(statusReceiver, iFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregister broadcast receivers
		unregisterReceiver(statusReceiver);
	}

}
