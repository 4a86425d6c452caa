/*
 * Item click handler for mode 4 site grids. It ignores taps, so those cells open nothing and play
 * no animation.
 */
package com.privaria.project.browser.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class NoOpItemClickListener implements AdapterView.OnItemClickListener {

	final SiteGridLayout owner;

	NoOpItemClickListener(SiteGridLayout base) {
		owner = base;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
