package com.privaria.project.browser.model.adapters;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Address suggestions as the URL bar's drop-down shows them: a title and an address a line.
 */
public class SuggestionAdapter extends SimpleCursorAdapter {

	public SuggestionAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to, 0);
	}
}
