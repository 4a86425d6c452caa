/*
 * Cover flow click handler: dismisses the activity's panel, then shows the tapped window through
 * switchPage, using the item position as the tab index.
 */
package com.privaria.project.browser.ui.view;

import android.view.View;
import android.widget.AdapterView;

 final class WindowSelectListener implements AdapterView.OnItemClickListener {
	
	final WindowsDialog owner;
	
	 WindowSelectListener(WindowsDialog base) { owner = base; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.activity.dismissSkinPanel();
		owner.switchPage(position);
	}
}
