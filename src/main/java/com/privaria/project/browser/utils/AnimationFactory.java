/*
 * Each getter builds a new 300 ms animation on every call, so the single shared instance hands no
 * Animation object to two views. Bars slide vertically by their own height, and window switches
 * slide horizontally by their own width.
 */
package com.privaria.project.browser.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The animations of the bars and of window switches, made once and shared.
 */
public final class AnimationFactory {

	private static final int DURATION = 300;
	private static final AnimationFactory INSTANCE = new AnimationFactory();

	private AnimationFactory() {
	}

	public static AnimationFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Offsets are fractions of the view's own size: -1 on Y is one height above its place, so
	 * slide(0, 0, -1, 0) brings a top bar down into view.
	 */
	private static Animation slide(float fromX, float toX, float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(DURATION);
		return animation;
	}

	/**
	 * Alpha 0 is fully transparent and 1 fully opaque.
	 */
	private static Animation fade(float from, float to) {
		Animation animation = new AlphaAnimation(from, to);
		animation.setDuration(DURATION);
		return animation;
	}

	public Animation getTopBarShowAnimation() {
		return slide(0, 0, -1, 0);
	}

	public Animation getTopBarHideAnimation() {
		return slide(0, 0, 0, -1);
	}

	public Animation getBottomBarShowAnimation() {
		return slide(0, 0, 1, 0);
	}

	public Animation getBottomBarHideAnimation() {
		return slide(0, 0, 0, 1);
	}

	/**
	 * Previous: the new view enters from the left while the old one leaves to the right; the
	 * next-tab pair mirrors this.
	 */
	public Animation getPreviousTabInAnimation() {
		return slide(-1, 0, 0, 0);
	}

	public Animation getPreviousTabOutAnimation() {
		return slide(0, 1, 0, 0);
	}

	public Animation getNextTabInAnimation() {
		return slide(1, 0, 0, 0);
	}

	public Animation getNextTabOutAnimation() {
		return slide(0, -1, 0, 0);
	}

	public Animation getInAnimation() {
		return fade(0, 1);
	}

	public Animation getOutAnimation() {
		return fade(1, 0);
	}
}
