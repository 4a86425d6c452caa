/*
 * Runs when finishDrag's vanish animation ends. It saves the dragged position in
 * DragState.lastDragPosition, then reports step 5 with -300.
 */
package com.privaria.project.browser.maincontent;

import android.view.animation.Animation;

class DragEndListener implements Animation.AnimationListener {
	
	final DragGrid grid;
	
	DragEndListener(DragGrid grid) {
		this.grid = grid;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		DragState.lastDragPosition = grid.dragPosition;
		grid.dragListener.onDragStep(5, -300);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
