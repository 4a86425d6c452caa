package com.privaria.project.browser.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black frame that holds a page's full-screen custom view (a video) above the window content.
 */
final class FullscreenHolder extends FrameLayout {

	FullscreenHolder(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}

	/**
	 * Touches that the custom view leaves do not reach the content below.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
