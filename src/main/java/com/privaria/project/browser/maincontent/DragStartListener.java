/*
 * Runs when startDrag's animation ends. It hides the cell and adds an 80%-opaque ImageView of the
 * snapshot to the window over the cell's spot, then starts another animation on it. Once dragImage
 * is set, DragGrid.onTouchEvent begins moving it.
 */
package com.privaria.project.browser.maincontent;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.privaria.project.browser.utils.ApplicationUtils;

class DragStartListener implements Animation.AnimationListener {
	
	final DragGrid grid;
	private final Bitmap bitmap;
	private final String packageName;
	
	DragStartListener(DragGrid grid, Bitmap bitmap, String packageName) {
		this.grid = grid;
		this.bitmap = bitmap;
		this.packageName = packageName;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
		// 被拖动的view的显示属性
		grid.dragView.setVisibility(View.GONE);
		// Removes any earlier snapshot so at most one is in the window.
		grid.removeDragView();
		// windows 显示管理的属性初始化一个
		grid.dragParams = new WindowManager.LayoutParams();
		// 排列方式
		grid.dragParams.gravity = Gravity.TOP | Gravity.LEFT;
		
		// Uses the same shifts as updateDrag, so the first move continues from here. Example: left
		// 50 and density 2 give x 78, and y becomes top plus 88.
		grid.dragParams.x = grid.dragView.getLeft() + 28;
		grid.dragParams.y = grid.dragView.getTop()
				+ (int)(40 * DragState.density) + 8;
		
		grid.dragParams.alpha = 0.8f;
		grid.dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		grid.dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// 快照
		grid.dragImage = new ImageView(grid.getContext());
		// 设置快照的bitmap
		grid.dragImage.setImageBitmap(bitmap);
		
		grid.windowManager.addView(grid.dragImage, grid.dragParams);
		
		Animation an = AnimationUtils.loadAnimation(grid.getContext(), ApplicationUtils.getResId("anim",
			"browser_del_done", packageName));
		grid.dragImage.startAnimation(an);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
