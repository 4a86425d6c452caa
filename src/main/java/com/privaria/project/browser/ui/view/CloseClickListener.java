/*
 * Handles a tap on the dialog's count button by dismissing the activity's panel.
 */
package com.privaria.project.browser.ui.view;

import android.view.View;

 final class CloseClickListener implements View.OnClickListener {
	
	final WindowsDialog owner;
	
	 CloseClickListener(WindowsDialog base) { owner = base; }

	@Override
	public void onClick(View v) {
		owner.activity.dismissSkinPanel();
	}
}
