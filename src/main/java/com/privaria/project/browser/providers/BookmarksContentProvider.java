/*
 * Serves one SQLite table from bookmarks.db through the content resolver. No call uses the path of
 * its address; each works on the whole bookmarks table with the caller's selection. Each write
 * notifies observers of the address it was given, and query cursors watch that address, so lists
 * built on them refresh.
 */
package com.privaria.project.browser.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.privaria.project.browser.utils.Common;

/**
 * The app's own bookmarks and history store (INTERNAL source), under Common.BOOKMARK_AUTHORITY:
 * table bookmarks, with the platform browser's bookmark columns.
 */
public class BookmarksContentProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://" + Common.BOOKMARK_AUTHORITY + "/"
			+ Common.BOOKMARKS_TABLE);

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// The helper opens the database lazily, on the first query or write.
		helper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(Common.BOOKMARKS_TABLE, projection,
				selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/bookmark";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(Common.BOOKMARKS_TABLE, null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		// The new row's address is the table address plus its id; a failed insert gives id -1.
		return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(Common.BOOKMARKS_TABLE, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(Common.BOOKMARKS_TABLE, values, selection,
				selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	private static final class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// This is version 1 and onUpgrade does nothing, so raising the version number would
			// leave the existing table as it is.
			super(context, "bookmarks.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The columns match BookmarksProviderWrapper's names. url is required, and visits and
			// bookmark start at 0, so a new row is neither history nor a bookmark until those are
			// set.
			db.execSQL("CREATE TABLE " + Common.BOOKMARKS_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " title TEXT, url TEXT NOT NULL, visits INTEGER DEFAULT 0, date LONG,"
					+ " created LONG, bookmark INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
