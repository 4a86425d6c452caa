/*
 * Commits a drop once the reorder animation ends. It swaps the dragged and target items in the
 * adapter and notifies it, so the grid rebinds its cells in the new order.
 */
package com.privaria.project.browser.maincontent;

import android.view.animation.Animation;

class SwapListener implements Animation.AnimationListener {
	
	final DragGrid grid;
	private final DragGridAdapter adapter;
	
	SwapListener(DragGrid grid, DragGridAdapter adapter) {
		this.grid = grid;
		this.adapter = adapter;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		adapter.swap(grid.dragPosition, grid.targetPosition);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
