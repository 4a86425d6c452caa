/*
 * When the remove animation ends, posts a message to the dialog's handler. DialogHandler then
 * removes the window stored in removingPosition.
 */
package com.privaria.project.browser.ui.view;

import android.view.animation.Animation;

 final class RemoveAnimationListener implements
		 Animation.AnimationListener {
	
	final WindowsDialog owner;
	
	 RemoveAnimationListener(WindowsDialog base) { owner = base; }

	@Override
	public void onAnimationEnd(Animation animation) {
		// This queues the removal instead of running it inside the animation callback.
		owner.handler.sendEmptyMessageDelayed(0, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
