/*
 * Full-screen dialog that shows the open browser windows as a cover flow of thumbnails, kept in
 * step with the shared state in Common: historyList, tabList, resourceMap and currentTabIndex.
 * onCreate must run before the other methods: it builds the count button, loads the remove
 * animation and calls initCoverFlow, which fills the adapter from historyList. A tap switches
 * windows through switchPage. A long press calls animateRemove, and when that animation ends it
 * posts to handler; DialogHandler then calls removeTab with the stored position. syncAdapter
 * brings the thumbnails back in line after the activity adds a window or changes the current one.
 */
package com.privaria.project.browser.ui.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privaria.project.browser.entity.TabItem;
import com.privaria.project.browser.entity.WindowTab;
import com.privaria.project.browser.entity.adapter.CoverFlowAdapter;
import com.privaria.project.browser.ui.activities.MainActivity;
import com.privaria.project.browser.utils.AnimationFactory;
import com.privaria.project.browser.utils.ApplicationUtils;
import com.privaria.project.browser.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class WindowsDialog extends Dialog {

	/**
	 * Package-visible so the listener classes can call the activity's tab methods.
	 */
	MainActivity activity;
	private CoverFlow coverFlow;
	private CoverFlowAdapter adapter;
	private Animation removeAnimation;
	/**
	 * The window whose remove animation runs; the delayed removal closes this one.
	 */
	int removingPosition;
	/**
	 * Assigned in onCreate, so updateCount works only after onCreate has run.
	 */
	private MyImageButton countButton;
	/**
	 * Thumbnail items built by loadTabs and handed to the CoverFlowAdapter.
	 */
	private List items;
	private boolean active = true;
	private boolean busy = false;

	public WindowsDialog(MainActivity mainActivity) {
		super(mainActivity, android.R.style.Theme);
		super.setOwnerActivity(mainActivity);
		activity = mainActivity;
	}

	private void initCoverFlow() {
		// Needs the content view that onCreate set, or findViewById finds no cover flow.
		coverFlow = (CoverFlow) findViewById(ApplicationUtils.getResId("id",
				"browser_home_recommend", activity.getPackageName()));
		loadTabs();
		adapter = new CoverFlowAdapter(activity, items);
		coverFlow.setAdapter(adapter);
		coverFlow.setSelection(0);

		coverFlow.clearFocus();
		// A long press removes, a tap switches, and selection changes do nothing.
		coverFlow.setOnItemLongClickListener(new DeleteLongClickListener(this));
		coverFlow.setOnItemSelectedListener(new NoOpSelectionListener(this));
		coverFlow.setOnItemClickListener(new WindowSelectListener(this));

	}

	/**
	 * The index-0 branch and the other branch take the same steps. If the window's tabList entry
	 * is above 0, control goes to onTabChanged(1). Otherwise the web view at index + 1 becomes
	 * current and the flipper shows child index + 1. Example: index 2 shows web view 3 and flipper
	 * child 3.
	 */
	final void switchPage(int index) {
		// Both animations are set before the displayed child changes, so this switch is animated.
		activity.getTabFlipper().setInAnimation(
				AnimationFactory.getInstance().getInAnimation());
		activity.getTabFlipper().setOutAnimation(
				AnimationFactory.getInstance().getOutAnimation());
		Common.currentTabIndex = index;
		// web views and flipper children are offset by one from the tab index
		if (index == 0) {

			// tabList entries must be Integers, or this cast throws ClassCastException.
			if ((Integer) Common.tabList.get(Common.currentTabIndex) > 0) {
				activity.onTabChanged(1);
			} else {
				// The current web view is replaced only when it differs from the target.
				if (activity.getCurrentWebView() != activity.getWebViews().get(
						Common.currentTabIndex + 1)) {
					Log.d("**********", "*********" + Common.currentTabIndex);
					activity.setCurrentWebView(activity.getWebViews().get(
							Common.currentTabIndex + 1));
				}
				activity.getTabFlipper().setDisplayedChild(
						Common.currentTabIndex + 1);
				// The flipper is redrawn and the toolbar refreshed after the switch, so both
				// reflect the new web view.
				activity.getTabFlipper().postInvalidate();
				activity.refreshToolbarState();

			}

		} else {
			if ((Integer) Common.tabList.get(Common.currentTabIndex) > 0) {
				activity.onTabChanged(1);
			} else {
				if (activity.getCurrentWebView() != activity.getWebViews().get(
						Common.currentTabIndex + 1)) {
					activity.setCurrentWebView(activity.getWebViews().get(
							Common.currentTabIndex + 1));
					Log.d("**********", "*********" + Common.currentTabIndex);
				}
				activity.getTabFlipper().setDisplayedChild(
						Common.currentTabIndex + 1);
				activity.getTabFlipper().postInvalidate();
				activity.refreshToolbarState();
			}
		}
	}

	/**
	 * Rebuilds items from scratch: one TabItem per historyList entry, in order, with that entry's
	 * drawable and a label built from its index, starting at 0.
	 */
	public void loadTabs() {
		items = new ArrayList();
		for (int i = 0; i < Common.historyList.size(); i++) {
			if ((WindowTab) Common.historyList.get(i) == null)
				Log.d("++++++++++", "第" + i + "窗");
			items.add(new TabItem(
					((WindowTab) Common.historyList.get(i)).getDrawable(), "第" + i + "窗"));
		}
	}

	/**
	 * closeTab takes index + 1, matching the web view offset. The later windows' address texts move
	 * down first, so the bar closeTab refreshes shows the shown window's; the parallel lists in
	 * Common are then trimmed at the same index so they stay aligned.
	 */
	public void removeTab(int index) {
		// Drops the removed window's resourceMap entry; keys are tab indexes.
		if (Common.resourceMap.get(index) != null) {
			Common.resourceMap.remove(Integer.valueOf(index));
		}
		// Shifts each later entry down one key. Example: removing index 1 from 4 windows moves
		// keys 2 and 3 to 1 and 2. The bound reads historyList before its own removal below, so
		// the last index is included.
		for (int i = index + 1; i < Common.historyList.size(); i++) {
			Common.resourceMap.put(i - 1, Common.resourceMap.remove(i));
		}
		activity.closeTab(index + 1);

		// historyList and tabList are trimmed only after the shift loop, which needs the old size.
		Common.historyList.remove(index);
		Common.tabList.remove(index);
		adapter.removeItem(index);
		adapter.notifyDataSetChanged();
		// The dialog's count and the activity's badge both take the new size.
		updateCount(Common.historyList.size());
		activity.setTabCountBadge(Common.historyList.size());
		// If the current index now points past the end, it moves to the new last window. Example:
		// 3 windows, current 2, remove 2, and current becomes 1.
		if (Common.currentTabIndex >= Common.historyList.size()) {
			Common.currentTabIndex = Common.historyList.size() - 1;
		}
	}

	/**
	 * Position 0 is refused with a toast, so the first window stays. Otherwise the position is
	 * stored before the animation starts, because the later removal reads removingPosition instead
	 * of taking an argument.
	 */
	public void animateRemove(int position, View v) {
		if (position > 0) {
			removingPosition = position;
			// The duration is set to 1000 ms on each call, replacing the value from the animation
			// resource.
			removeAnimation.setDuration(1000);
			v.startAnimation(removeAnimation);
		} else {
			Toast.makeText(activity, "不可删除", 10).show();
		}

	}

	/**
	 * If historyList has more entries than the adapter, a window was added. Then only the last
	 * history entry's thumbnail is appended, so the method expects at most one addition, at the
	 * end, since the last sync. Otherwise the current window's thumbnail is rebuilt into a new
	 * ImageView and set at currentTabIndex.
	 */
	public void syncAdapter() {
		if (adapter.getCount() < Common.historyList.size()) {
			WindowTab t1 = (WindowTab) Common.historyList
					.get(Common.historyList.size() - 1);
			adapter.addItem(t1.getDrawable());
			adapter.notifyDataSetChanged();
			// Keeps the cover flow on the current window after the data change.
			coverFlow.setSelection(Common.currentTabIndex);
			updateCount(Common.historyList.size());
		} else {
			WindowTab t = (WindowTab) Common.historyList
					.get(Common.currentTabIndex);
			ImageView pic1 = new ImageView(activity);
			pic1.setImageDrawable(t.getDrawable());
			if (!adapter.getItemView(Common.currentTabIndex).equals(pic1)) {
				adapter.setItemView(pic1, Common.currentTabIndex);
				adapter.notifyDataSetChanged();
				coverFlow.setSelection(Common.currentTabIndex);
			}
		}
	}

	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
	 * built on a thread that has one, such as the main thread.
	 */
	Handler handler = new DialogHandler(this);

	public void updateCount(int count) {
		countButton.setLabel(new Integer(count).toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ApplicationUtils.getResId("layout",
				"browser_windowsdialog", activity.getPackageName()));
		ImageButton addTabButton = (ImageButton) findViewById(ApplicationUtils
				.getResId("id", "browser_add", activity.getPackageName()));
		countButton = (MyImageButton) findViewById(ApplicationUtils.getResId(
				"id", "browser_count", activity.getPackageName()));
		countButton.setIconResource(ApplicationUtils.getResId("drawable",
				"browser_windowspage", activity.getPackageName()));
		countButton.setLabelSize(20f);
		updateCount(Common.historyList.size());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The count label's margins depend on screen width in pixels: narrower than 480 gets 14
		// and 16, exactly 480 gets 22 and 26, and wider gets 30 and 36. Example: a 720-pixel-wide
		// screen gets left 30 and top 36.
		if (activity.getResources().getDisplayMetrics().widthPixels < 480) {
			params.setMargins(14, 16, 0, 0);
		} else if (activity.getResources().getDisplayMetrics().widthPixels == 480) {
			params.setMargins(22, 26, 0, 0);
		} else if (activity.getResources().getDisplayMetrics().widthPixels > 480) {
			params.setMargins(30, 36, 0, 0);
		}

		// Loaded before initCoverFlow attaches the long-press listener, so animateRemove always
		// has an animation to start.
		removeAnimation = AnimationUtils.loadAnimation(activity, ApplicationUtils.getResId(
				"anim", "browser_removeview", activity.getPackageName()));
		removeAnimation.setAnimationListener(new RemoveAnimationListener(this));
		countButton.setLabelLayoutParams(params);
		addTabButton.setOnClickListener(new AddWindowClickListener(this));
		countButton.setOnClickListener(new CloseClickListener(this));
		// Runs last, after the content view exists and the remove animation is loaded.
		initCoverFlow();
	}

}
