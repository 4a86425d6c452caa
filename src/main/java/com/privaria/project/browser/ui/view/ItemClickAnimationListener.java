package com.privaria.project.browser.ui.view;

import android.view.animation.Animation;

/**
 * Mode 0 click handler's wave listener: the wave is the whole response, no link opens after it.
 */
final class ItemClickAnimationListener implements Animation.AnimationListener {

	final SiteGridLayout owner;

	ItemClickAnimationListener(SiteGridLayout base) {
		owner = base;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
