/*
 * Selection handler for the windows cover flow that does nothing. Moving the selection switches no
 * window; only a click through WindowSelectListener does.
 */
package com.privaria.project.browser.ui.view;

import android.view.View;
import android.widget.AdapterView;

 final class NoOpSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final WindowsDialog owner;
	
	 NoOpSelectionListener(WindowsDialog base) { owner = base; }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
