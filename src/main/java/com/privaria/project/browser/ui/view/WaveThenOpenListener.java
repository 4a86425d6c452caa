/*
 * Click handler for mode 1 site grids. It plays the wave scale animation on the tapped cell. It
 * also gives the position to a LinkAnimationListener, which opens the link when the animation
 * ends.
 */
package com.privaria.project.browser.ui.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.privaria.project.browser.utils.ApplicationUtils;

final class WaveThenOpenListener implements AdapterView.OnItemClickListener {

	final SiteGridLayout owner;
	WaveThenOpenListener(SiteGridLayout base) {
		owner = base;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Animation a = AnimationUtils.loadAnimation(owner.context, ApplicationUtils.getResId("anim", "browser_wave_scale", owner.context.getPackageName()));
		view.startAnimation(a);
		// Each tap makes its own listener holding that position, so quick taps on different cells
		// each open their own link.
		a.setAnimationListener(new LinkAnimationListener(this, position));
	}
}
