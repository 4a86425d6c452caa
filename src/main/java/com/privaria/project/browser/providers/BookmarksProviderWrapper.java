package com.privaria.project.browser.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Bookmarks and history calls against the chosen source: the app's own store (INTERNAL) or the
 * platform browser's bookmarks provider (STOCK), which share their columns.
 */
public class BookmarksProviderWrapper {

	public enum BookmarksSource {
		STOCK, INTERNAL
	}

	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String VISITS = "visits";
	public static final String DATE = "date";
	public static final String CREATED = "created";
	public static final String BOOKMARK = "bookmark";

	private static final Uri STOCK_URI = Uri.parse("content://browser/bookmarks");
	private static final String[] COLUMNS = { "_id", TITLE, URL, VISITS, DATE, CREATED, BOOKMARK };

	private static BookmarksSource bookmarksSource = BookmarksSource.INTERNAL;

	public static void setBookmarksSource(BookmarksSource source) {
		bookmarksSource = source;
	}

	private static Uri getUri() {
		return bookmarksSource == BookmarksSource.STOCK ? STOCK_URI : BookmarksContentProvider.CONTENT_URI;
	}

	/**
	 * The bookmarks, by title.
	 */
	public static Cursor getBookmarks(ContentResolver resolver) {
		return resolver.query(getUri(), COLUMNS, BOOKMARK + " = 1", null, TITLE + " COLLATE NOCASE");
	}

	/**
	 * The visited pages, latest first.
	 */
	public static Cursor getHistory(ContentResolver resolver) {
		return resolver.query(getUri(), COLUMNS, VISITS + " > 0", null, DATE + " DESC");
	}

	/**
	 * Adds a bookmark (id -1) or updates the given one. An address already stored as history
	 * becomes a bookmark.
	 */
	public static void setAsBookmark(ContentResolver resolver, long id, String title, String url) {
		ContentValues values = new ContentValues();
		values.put(TITLE, title);
		values.put(URL, url);
		values.put(BOOKMARK, 1);
		try {
			if (id == -1) {
				id = findByUrl(resolver, url);
			}
			if (id == -1) {
				values.put(CREATED, System.currentTimeMillis());
				resolver.insert(getUri(), values);
			} else {
				resolver.update(getUri(), values, "_id = ?", new String[] { String.valueOf(id) });
			}
		} catch (Exception e) {
			// A source that is missing on this device keeps nothing.
			e.printStackTrace();
		}
	}

	/**
	 * Records a visit of the address: its count goes up and its date is now.
	 */
	public static void updateHistory(ContentResolver resolver, String title, String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		try {
			Cursor cursor = resolver.query(getUri(), new String[] { "_id", VISITS, BOOKMARK },
					URL + " = ?", new String[] { url }, null);
			long id = -1;
			int visits = 0;
			boolean bookmark = false;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					id = cursor.getLong(0);
					visits = cursor.getInt(1);
					bookmark = cursor.getInt(2) == 1;
				}
				cursor.close();
			}
			ContentValues values = new ContentValues();
			values.put(DATE, System.currentTimeMillis());
			// A bookmark keeps the title the user gave it.
			if (title != null && !bookmark) {
				values.put(TITLE, title);
			}
			values.put(VISITS, visits + 1);
			if (id == -1) {
				values.put(URL, url);
				values.put(BOOKMARK, 0);
				resolver.insert(getUri(), values);
			} else {
				resolver.update(getUri(), values, "_id = ?", new String[] { String.valueOf(id) });
			}
		} catch (Exception e) {
			// A source that is missing on this device records nothing.
			e.printStackTrace();
		}
	}

	/**
	 * Bookmarks and history entries whose title or address contains the text, as rows of
	 * URL_SUGGESTION_TITLE and URL_SUGGESTION_URL.
	 */
	public static Cursor getUrlSuggestions(ContentResolver resolver, String text) {
		MatrixCursor result = new MatrixCursor(new String[] { "_id", "URL_SUGGESTION_TITLE",
				"URL_SUGGESTION_URL" });
		if (text == null || text.length() == 0) {
			return result;
		}
		String pattern = "%" + text + "%";
		Cursor cursor = resolver.query(getUri(), COLUMNS, "(" + TITLE + " LIKE ? OR " + URL
				+ " LIKE ?) AND (" + BOOKMARK + " = 1 OR " + VISITS + " > 0)", new String[] {
				pattern, pattern }, BOOKMARK + " DESC, " + VISITS + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				result.addRow(new Object[] { cursor.getLong(0), cursor.getString(1), cursor.getString(2) });
			}
			cursor.close();
		}
		return result;
	}

	private static long findByUrl(ContentResolver resolver, String url) {
		Cursor cursor = resolver.query(getUri(), new String[] { "_id" }, URL + " = ?",
				new String[] { url }, null);
		long id = -1;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				id = cursor.getLong(0);
			}
			cursor.close();
		}
		return id;
	}
}
