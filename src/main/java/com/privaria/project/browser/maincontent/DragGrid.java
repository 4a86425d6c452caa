/*
 * Lets the user long-press a grid cell and drag a floating snapshot of it across pages. A down
 * event arms DragLongClickListener, the long press snapshots the cell, and startDrag plays an
 * animation whose end (DragStartListener) adds the snapshot to the window. Move events reposition
 * the snapshot and turn pages on edge holds. Up or cancel removes it, and finishDrag then does one
 * of three things: passes the drop to ReorderListener, animates a swap that SwapListener commits,
 * or plays a vanish animation that ends in DragEndListener. Flags and page counters live in
 * DragState's static fields.
 */
package com.privaria.project.browser.maincontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.privaria.project.browser.utils.ApplicationUtils;

public class DragGrid extends GridView {
	
	DragStepListener dragListener;
	
	private ReorderListener reorderListener;
	
	int downX;
	int downY;
	int dragPosition;
	int targetPosition;
	ViewGroup dragView;
	Animation reorderAnimation;
	Animation dropAnimation;
	/**
	 * Counts updateDrag calls in a row with the finger at a page edge. A page turns once it
	 * exceeds 10; it resets on leaving the edge or after a turn.
	 */
	int edgeHoldCount = 0;
	boolean offsetSet = false;
	boolean scrolling = false;
	
	/** 首次移动点与按下点之间的X偏移 */
	private int offsetX;
	/** 首次移动点与按下点之间的Y偏移 */
	private int offsetY;
	
	/**
	 * Net pages turned since the drag began. x is shifted by pageIndex * pageWidth before use, and
	 * finishDrag sets this back to 0.
	 */
	int pageIndex;
	
	WindowManager windowManager;
	WindowManager.LayoutParams dragParams;
	ImageView dragImage;
	
	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Takes the snapshot out of the window and clears dragImage, which onTouchEvent checks before
	 * doing any drag work. A second call does nothing.
	 */
	final void removeDragView() {
		if (dragImage != null) {
			windowManager.removeView(dragImage);
			dragImage = null;
		}
	}
	
	/**
	 * Plays an animation on the pressed cell and reports step 1. The snapshot appears only when
	 * DragStartListener runs at that animation's end, so moves before then are ignored.
	 */
	final void startDrag(Bitmap bitmap, int x, int y) {
		
		String packageName = getContext().getPackageName();

		windowManager = (WindowManager) getContext().getSystemService("window");

		Animation aScale = AnimationUtils.loadAnimation(getContext(), ApplicationUtils.getResId("anim",
				"browser_out", packageName));
		aScale.setAnimationListener(new DragStartListener(this, bitmap, packageName));
		dragView.startAnimation(aScale);
		dragListener.onDragStep(1, -100);
	}
	
	private void updateDrag(int x, int y) {

		if (dragImage != null) {
			dragParams.alpha = 0.8f;
			// Finger travel since the down point, less the first-move gap, is added to the cell
			// origin plus the same pixel shifts DragStartListener uses. Example: down 100, first
			// move 110, cell left 50, pageIndex 0, finger 200 gives 200-100-10+50+28 = 168.
			dragParams.x = x - downX - offsetX + dragView.getLeft() + 28
					- pageIndex * DragState.pageWidth;
			dragParams.y = y - downY - offsetY + dragView.getTop()
					+ (int) (40 * DragState.density) + 8;
			windowManager.updateViewLayout(dragImage, dragParams);
		}
		// The bottom-centre box spans 100 px either side of pageWidth/2 and the last 200 px of
		// screenHeight. With pageWidth 480 that means 140 < x < 340.
		if (x > DragState.pageWidth / 2 - 100 && x < DragState.pageWidth / 2 + 100
				&& y > DragState.screenHeight - 200) {
			dragListener.onDragStep(2, -100);
		} else {
			if (DragState.reorderPending) {
				dragListener.onDragStep(3, -200);
			}
			if (pageIndex > 0) {
				// An edge is within 20*density of this page's right end, or at or left of its
				// start, and counts only while no page change is under way. Example: pageWidth
				// 480, density 1.5, pageIndex 0 gives x >= 450 or x <= 0.
				if ((x >= (pageIndex + 1) * DragState.pageWidth - 20 * DragState.density || x <= pageIndex
						* DragState.pageWidth)
						&& !DragState.pageChanging) {
					edgeHoldCount++;
				} else {
					edgeHoldCount = 0;
				}
				// The page moves one step only if DragState.currentPage has room that way.
				// pageChanging then stays true, which stops further edge counting.
				if (edgeHoldCount > 10) {
					edgeHoldCount = 0;
					if (x >= (pageIndex + 1) * DragState.pageWidth - 20 * DragState.density
							&& DragState.currentPage < DragState.pageCount - 1) {
						DragState.pageChanging = true;
						dragListener.onDragStep(0, ++DragState.currentPage);
						pageIndex++;
					} else if (x <= pageIndex * DragState.pageWidth && DragState.currentPage > 0) {
						DragState.pageChanging = true;
						dragListener.onDragStep(0, --DragState.currentPage);
						pageIndex--;
					}
				}
			} else {
				if ((x >= (pageIndex + 1) * DragState.pageWidth - 20 * DragState.density || x <= pageIndex
						* DragState.pageWidth)
						&& !DragState.pageChanging) {
					edgeHoldCount++;
				} else {
					edgeHoldCount = 0;
				}
				if (edgeHoldCount > 10) {
					edgeHoldCount = 0;
					if (x >= (pageIndex + 1) * DragState.pageWidth - 20 * DragState.density
							&& DragState.currentPage < DragState.pageCount - 1) {
						DragState.pageChanging = true;
						dragListener.onDragStep(0, ++DragState.currentPage);
						pageIndex++;
					} else if (x <= pageIndex * DragState.pageWidth && DragState.currentPage > 0) {
						DragState.pageChanging = true;
						dragListener.onDragStep(0, --DragState.currentPage);
						pageIndex--;
					}
				}
			}
		}
	}
	
	/**
	 * Clears the cache colour set at pick-up and the dragActive flag. Then it either plays the
	 * vanish animation for a pending reorder, or reports step 4 and places the item.
	 */
	private void finishDrag(int x, int y) {
		dragView.setDrawingCacheBackgroundColor(0x00000000);
		DragState.dragActive = false;
			if (DragState.reorderPending) {
				dropAnimation = createDisappearAnimation(x, y);
				dropAnimation.setAnimationListener(new DragEndListener(this));
				dragView.setVisibility(View.VISIBLE);
				dragView.startAnimation(dropAnimation);
			} else {
				dragListener.onDragStep(4, -300);
				// Removes the page shift so the point maps into this grid. A point on no cell
				// keeps the previous targetPosition, which starts out equal to dragPosition.
				int position = pointToPosition(x - pageIndex * DragState.pageWidth, y);
				if (position != INVALID_POSITION) {
					targetPosition = position;
				}

				// A drop after turning pages goes to the reorder listener instead of animating
				// here.
				if (pageIndex != 0) {
					reorderListener.onReorder(dragPosition, targetPosition, pageIndex);
					pageIndex = 0;
				} else {
					pageIndex = 0;
					ViewGroup targetView = (ViewGroup) getChildAt(targetPosition - getFirstVisiblePosition());
					DragGridAdapter adapter = (DragGridAdapter) getAdapter();

					// Cells are taken as two per row: position % 2 is the column and position / 2
					// the row. Example: drag 0 and target 3 hold the dragged view at (1, 1) and
					// slide the target to (-1, -1), in multiples of each view's size.
					if (dragPosition % 2 == 0) {
						reorderAnimation = createReorderAnimation(targetPosition % 2 == dragPosition % 2 ? 0
								: 1, targetPosition / 2 - dragPosition / 2);
						if (targetPosition != dragPosition) {
							targetView.startAnimation(createTranslateAnimation(dragPosition % 2 == targetPosition % 2 ? 0
									: -1, dragPosition / 2 - targetPosition / 2));
						}
					} else {
						reorderAnimation = createReorderAnimation(targetPosition % 2 == dragPosition % 2 ? 0
								: -1, targetPosition / 2 - dragPosition / 2);
						if (targetPosition != dragPosition) {
							targetView.startAnimation(createTranslateAnimation(dragPosition % 2 == targetPosition % 2 ? 0
									: 1, dragPosition / 2 - targetPosition / 2));
						}
					}
					dragView.startAnimation(reorderAnimation);
					// When this animation ends, SwapListener swaps the adapter items, so the data
					// changes only after the views have moved.
					reorderAnimation.setAnimationListener(new SwapListener(this, adapter));
				}
			}
	}
	
	/**
	 * 移动动画
	 * */
	public Animation createTranslateAnimation(float fromX, float fromY) {
		// Slides a view from rest to fromX and fromY multiples of its own size over 550 ms and
		// holds it there, so the arguments are the end offsets.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY);
		ta.setFillAfter(true);
		ta.setDuration(550);
		return ta;
	}
	
	/**
	 * 渐变旋转动画
	 * */
	public Animation createDisappearAnimation(int x, int y) {
		// Spins the view one full turn about its centre while fading it out over 550 ms;
		// fill-after keeps it invisible afterwards.
		AnimationSet set = new AnimationSet(true);

		Animation rotateAnimation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(550);

		Animation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(550);

		set.addAnimation(alphaAnimation);
		set.addAnimation(rotateAnimation);

		return set;
	}
	
	public boolean handleTouchDown(MotionEvent event) {
		setOnItemLongClickListener(new DragLongClickListener(this, event));
		// A new listener carrying this down event lets a later long press know where the finger
		// went down. Calling super avoids re-entering this class's override.
		return super.onInterceptTouchEvent(event);
	}
	
	/**
	 * 重新排序动画
	 * */
	public Animation createReorderAnimation(float fromX, float fromY) {
		AnimationSet set = new AnimationSet(true);

		// Start equals end, so the view sits still at the given offset while it fades in from 0.1
		// and shrinks from 1.2x about its top-left corner.
		Animation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, fromY);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(550);

		Animation alphaAnimation = new AlphaAnimation(0.1f, 1);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(550);

		Animation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setDuration(550);

		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.addAnimation(scaleAnimation);
		return set;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return handleTouchDown(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragImage != null && dragPosition != INVALID_POSITION) {
			int action = ev.getAction();
			int x=(int)ev.getX();
			int y=(int)ev.getY();
			switch (action) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// The image is removed first, so later events skip the drag branch. A cancel, when a
				// parent takes the gesture, ends the drag where the finger was last seen.
				removeDragView();
				finishDrag(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!offsetSet){
					// Stores the gap between the down point and the first move. updateDrag
					// subtracts it, so the snapshot continues from where DragStartListener placed
					// it.
					offsetX = x-downX;
					offsetY = y-downY;
					offsetSet = true;
				}
				updateDrag(x, y);
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
