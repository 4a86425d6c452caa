/*
 * On a long press on a cover flow thumbnail, marks that window current and starts its remove
 * animation.
 */
package com.privaria.project.browser.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.privaria.project.browser.utils.Common;

 final class DeleteLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final WindowsDialog owner;
	
	 DeleteLongClickListener(WindowsDialog base) { owner = base; }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true keeps a click from also firing.
		Common.currentTabIndex = position;
		// animateRemove refuses position 0, but currentTabIndex has already been set.
		owner.animateRemove(Common.currentTabIndex, view);
		return true;
	}

}
