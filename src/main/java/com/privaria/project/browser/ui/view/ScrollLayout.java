/*
 * Lays each child out one layout-width apart, so scrollX picks the page shown. Touches are taken
 * from the children once a horizontal move passes the touch slop; dragging then follows the
 * finger, and lifting snaps to a page chosen by fling velocity or by nearest position. The
 * Scroller animates each snap through computeScroll, and onLayout re-aligns to currentPage when no
 * animation runs.
 */
package com.privaria.project.browser.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.privaria.project.browser.ui.activities.MainActivity;

/**
 * Home pages side by side, one screen wide each; a swipe moves to the next or previous page, and
 * the page shown is told to MainActivity through setPageIndex.
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Fling speed in pixels per second above which a release moves one page whatever the position.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	/**
	 * Obtained on the first tracked event of a gesture and recycled when the gesture ends.
	 */
	private VelocityTracker velocityTracker;
	private int currentPage = 0;
	private float lastMotionX;
	private boolean dragging;

	public ScrollLayout(Context context) {
		super(context);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is forced to exactly this view's measured size, so each page is one screen.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// For example, width 480 places child 2 from 960 to 1440.
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Skipped during a snap so that a relayout does not cut the animation short.
		if (scroller.isFinished()) {
			scrollTo(currentPage * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Shows the page at once, without animation.
	 */
	public void setCurrentPage(int page) {
		// Clamped to the existing pages; with no children the page becomes 0.
		currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
		scroller.forceFinished(true);
		scrollTo(currentPage * getWidth(), 0);
	}

	/**
	 * Scrolls to the page and tells MainActivity.
	 */
	public void snapToPage(int page) {
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int delta = page * getWidth() - getScrollX();
		// One millisecond per pixel: from scrollX 300 to page 1 at width 480 moves 180 px in 180
		// ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		currentPage = page;
		invalidate();
		// The page is reported only when the context is MainActivity itself.
		if (getContext() instanceof MainActivity) {
			((MainActivity) getContext()).setPageIndex(page);
		}
	}

	private void track(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastMotionX = ev.getX();
				// A touch during a snap animation is taken at once, and onTouchEvent then stops
				// the scroll.
				dragging = !scroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
					dragging = true;
				}
				break;
			default:
				dragging = false;
				break;
		}
		// True takes the gesture from the child; later events go to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A down event has been tracked by onInterceptTouchEvent already.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			track(event);
		}
		float x = event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves left, toward later pages.
				int deltaX = (int) (lastMotionX - x);
				int maxX = (getChildCount() - 1) * getWidth();
				// Clamped between the first page at 0 and the last at (count - 1) * width.
				scrollTo(Math.max(0, Math.min(getScrollX() + deltaX, maxX)), 0);
				lastMotionX = x;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Pixels per second; a positive value is a rightward swipe, which goes to the
				// previous page.
				velocityTracker.computeCurrentVelocity(1000);
				float velocityX = velocityTracker.getXVelocity();
				if (velocityX > SNAP_VELOCITY && currentPage > 0) {
					snapToPage(currentPage - 1);
				} else if (velocityX < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
					snapToPage(currentPage + 1);
				} else {
					// Otherwise the nearest page: scrollX 700 at width 480 gives (700 + 240) / 480
					// = 1; the max guards against width 0.
					snapToPage((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
				}
				// Released so that the next gesture starts with a fresh tracker.
				velocityTracker.recycle();
				velocityTracker = null;
				dragging = false;
				break;
			default:
				break;
		}
		return true;
	}
}
