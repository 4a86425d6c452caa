package com.privaria.project.browser.ui.view;

import android.os.Handler;
import android.os.Message;

import com.privaria.project.browser.utils.Common;

 /**
  * Any message removes the window at Common.currentTabIndex, which the long-press handler set
  * before the animation began.
  */
 final class DialogHandler extends Handler {
	
	final WindowsDialog owner;
	
	 DialogHandler(WindowsDialog base) { owner = base; }
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		owner.removeTab(Common.currentTabIndex);
	}
}
