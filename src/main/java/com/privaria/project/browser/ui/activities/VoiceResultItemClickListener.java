/*
 * Item handler of the voice result list; it keeps the recognised phrases and maps a tapped row's
 * position to one of them.
 */
package com.privaria.project.browser.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class VoiceResultItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity owner;
	private final List<String> results;

	VoiceResultItemClickListener(MainActivity base, List<String> results) {
		owner = base;
		this.results = results;
	}

	/**
	 * The picked words are searched, and the result dialog closes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.voiceDialog.dismiss();
		// The phrase goes to loadUrl as typed text, the same call the address bar makes on Enter.
		owner.loadUrl(results.get(position), false);
	}
}
