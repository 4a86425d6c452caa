/*
 * Turns a picked suggestion row into address-bar text.
 */
package com.privaria.project.browser.ui.activities;

import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

final class UrlCursorToStringConverter implements SimpleCursorAdapter.CursorToStringConverter {

	final MainActivity owner;

	UrlCursorToStringConverter(MainActivity base) {
		owner = base;
	}

	/**
	 * A picked suggestion fills the bar with its address.
	 */
	@Override
	public CharSequence convertToString(Cursor cursor) {
		// The column is looked up by name on each call, so the suggestion query must return a
		// URL_SUGGESTION_URL column.
		return cursor.getString(cursor.getColumnIndex("URL_SUGGESTION_URL"));
	}
}
