/*
 * Starts a drag on long press. It takes the start point from the down event that handleTouchDown
 * captured and makes a trimmed snapshot of the pressed cell.
 */
package com.privaria.project.browser.maincontent;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class DragLongClickListener implements AdapterView.OnItemLongClickListener {

	final DragGrid grid;
	private final MotionEvent event;
	
	DragLongClickListener(DragGrid grid, MotionEvent event) {
		this.grid = grid;
		this.event = event;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		
		DragState.dragActive = true;
		
		int downX = (int) event.getX();
		int downY = (int) event.getY();
		
		grid.downX = downX;
		grid.downY = downY;
		grid.targetPosition = position;
		grid.dragPosition = position;
		
		if (grid.dragPosition != AdapterView.INVALID_POSITION) {
			// 获取drag的view
			grid.dragView = (ViewGroup) grid.getChildAt(grid.dragPosition - grid.getFirstVisiblePosition());
			// 重建该view的绘图缓存
			grid.dragView.destroyDrawingCache();
			grid.dragView.setDrawingCacheEnabled(true);
			// 这个默认背景是drawing cache background color
			grid.dragView.setDrawingCacheBackgroundColor(0xff6db7ed);
			Bitmap bm = Bitmap.createBitmap(grid.dragView.getDrawingCache());
			// Trims 8 px from the left, right and top: a 100x80 cache gives an 84x72 bitmap taken
			// from (8, 8).
			Bitmap bitmap = Bitmap.createBitmap(bm, 8, 8, bm.getWidth() - 16, bm.getHeight() - 8);
			grid.startDrag(bitmap, downX, downY);
		}
		
		return false;
	}
}
