/*
 * Adds a browser window when the windows dialog's add button is tapped, up to nine windows.
 */
package com.privaria.project.browser.ui.view;

import android.view.View;
import android.widget.Toast;

import com.privaria.project.browser.utils.Common;

 final class AddWindowClickListener implements View.OnClickListener {
	
	final WindowsDialog owner;
	
	 AddWindowClickListener(WindowsDialog base) { owner = base; }

	@Override
	public void onClick(View v) {
		// Example: with 3 windows open, the new window becomes tab index 3 and the badge shows 4.
		// At 9 windows a toast is shown and nothing is added.
		if (Common.historyList.size() < 9) {
			Common.currentTabIndex = Common.historyList.size();
			owner.activity.dismissSkinPanel();
			owner.activity.addWebView(false,
					owner.activity.getTabFlipper().getChildCount() - 1);
			owner.activity.setTabCountBadge(Common.historyList.size() + 1);
			owner.activity.onTabChanged(2);
		} else {
			Toast.makeText(owner.activity, "最多新建9个窗口", 10).show();
		}
	}
}
