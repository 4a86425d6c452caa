/*
 * Supplies the address bar's suggestion cursor for the typed text from BookmarksProviderWrapper.
 */
package com.privaria.project.browser.ui.activities;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import com.privaria.project.browser.providers.BookmarksProviderWrapper;

final class UrlFilterQueryProvider implements FilterQueryProvider {

	final MainActivity owner;

	UrlFilterQueryProvider(MainActivity base) {
		owner = base;
	}

	/**
	 * Bookmarks and history entries whose title or address contains the typed text.
	 */
	@Override
	public Cursor runQuery(CharSequence constraint) {
		// A null constraint, as when the text is cleared, becomes an empty string before the
		// query.
		String text = constraint == null ? "" : constraint.toString();
		return BookmarksProviderWrapper.getUrlSuggestions(owner.getContentResolver(), text);
	}
}
