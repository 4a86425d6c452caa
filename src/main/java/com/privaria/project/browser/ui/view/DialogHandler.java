package com.privaria.project.browser.ui.view;

import android.os.Handler;
import android.os.Message;

 /**
  * Any message removes the window whose remove animation began, kept by animateRemove, so a window
  * added or picked meanwhile does not change which one closes.
  */
 final class DialogHandler extends Handler {
	
	final WindowsDialog owner;
	
	 DialogHandler(WindowsDialog base) { owner = base; }
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		owner.removeTab(owner.removingPosition);
	}
}
