/*
 * Reads download records from a table through the inherited dbHelper and maps each row into a
 * GameObject. It returns null for an empty table name and null or a partial list when the query
 * fails. It closes dbHelper after every call.
 */
package com.privaria.project.browser.download;

import android.content.Context;
import android.database.Cursor;

import com.privaria.project.browser.database.DatabaseAccess;

import java.util.ArrayList;
import java.util.List;

public class DownLoadDBControl extends DatabaseAccess {
	
	private static final String TAG = DownLoadDBControl.class.getSimpleName();
	private static final boolean DBG =true;
	
	public DownLoadDBControl(Context context) {
		super(context);
	}

	@Override
	public List query(String tablename, String sql) {
		List list = null;
		if (tablename == null || tablename.length() < 1) {
			return list;
		}

		if (sql == null || sql.length() < 1) {
			// Builds the default query by quoting the table name and doubling any quotes inside
			// it: "a'b" becomes select * from 'a''b'. Any SQL the caller supplies runs exactly as
			// given.
			sql = "select * from '" + tablename.replace("'", "''") + "'";
		}

		Cursor cursor = null;
		try {
			cursor = dbHelper.getWritableDatabase().rawQuery(sql, null);
			if (cursor != null) {
				list = new ArrayList();
				// Each row must have the gameid, name, url, size, downloadstatus, downloadedsize
				// and downloadtime columns; a failure while reading a row ends the loop and keeps
				// the rows already added.
				while (cursor.moveToNext()) {
					GameObject goods = new GameObject();
						goods.setId(cursor.getInt(cursor.getColumnIndex("gameid")));
					goods.setName(cursor.getString(cursor.getColumnIndex("name")));
					goods.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					goods.setSize(cursor.getInt(cursor.getColumnIndex("size")));
					goods.setDownloadstatus(cursor.getInt(cursor
							.getColumnIndex("downloadstatus")));
					goods.setDownloadedsize(cursor.getInt(cursor
							.getColumnIndex("downloadedsize")));
					goods.setDownloadtime(cursor.getInt(cursor
							.getColumnIndex("downloadtime")));
					list.add(goods);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			dbHelper.close();
		}
		return list;
	}
}
