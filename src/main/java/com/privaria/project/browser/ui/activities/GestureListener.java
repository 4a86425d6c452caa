/*
 * Fling handler that switches windows when the switch setting allows flings.
 */
package com.privaria.project.browser.ui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private static final int MIN_FLING_VELOCITY = 1000;

	final MainActivity owner;

	GestureListener(MainActivity base) {
		owner = base;
	}

	/**
	 * When the settings allow flings, a fast horizontal fling shows the next or previous window.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The fling must be faster than 1000 px/s horizontally and more horizontal than vertical;
		// for example, velocityX -1500 with velocityY 400 goes to the next window.
		if ((owner.switchMethod == SwitchTabsMethod.FLING || owner.switchMethod == SwitchTabsMethod.BOTH)
				&& Math.abs(velocityX) > MIN_FLING_VELOCITY && Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX < 0) {
				owner.switchToNextTab(true);
			} else {
				owner.switchToPreviousTab(true);
			}
			return true;
		}
		// Returning false leaves the fling unconsumed.
		return false;
	}
}
