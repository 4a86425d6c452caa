/*
 * Stores and reads game download records in the download table, keyed by gameid, through the
 * dbHelper inherited from DatabaseAccess. Each query builds SQL from queryHead, runs it, turns
 * rows into GameObjects through init, and returns a list, a single object or a status code. Writes
 * go through insert, which deletes any row with the same gameid first, and through the update and
 * delete methods keyed by gameid. Every public method is synchronized on this instance and closes
 * dbHelper and the database handle before returning, so no call leaves a connection open for the
 * next.
 */
package com.privaria.project.browser.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.Log;

import com.privaria.project.browser.database.DatabaseAccess;

import java.util.ArrayList;
import java.util.List;

public class GameDB extends DatabaseAccess {
	public static final String TAG = GameDB.class.getSimpleName();
	private static final String LOGTAG = "GameDB";
	/**
	 * When true, isExsitTrack logs its SQL text and the status it returns.
	 */
	private static final boolean DBG = true;
	
	/**
	 * Ends in a space, so callers can append a clause with or without a leading space; queryHead
	 * plus "where gameId = 7" gives "select * from download where gameId = 7".
	 */
	private static final String queryHead = "select * from download ";
	
	private Context temp;
	public GameDB(Context context) {
		super(context);
		temp = context;
	}

	/**
	 * Reads the row the cursor already points at without moving it. Returns null for a null cursor
	 * or when any column read throws, for example when the cursor sits before the first row.
	 */
	private synchronized GameObject init(Cursor cursor) {
		GameObject gd = null;
		if(cursor != null){
			try {
				// only hand out the object once every column was read
				GameObject loaded = new GameObject();
				loaded.setGameposition(cursor.getInt(cursor.getColumnIndex("gameposition")));
				loaded.setId(cursor.getInt(cursor.getColumnIndex("gameid")));
				loaded.setName(cursor.getString(cursor.getColumnIndex("name")));
				loaded.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				loaded.setSize(cursor.getInt(cursor.getColumnIndex("size")));
				loaded.setDownloadstatus(cursor.getInt(cursor.getColumnIndex("downloadstatus")));
				loaded.setDownloadedsize(cursor.getInt(cursor.getColumnIndex("downloadedsize")));
				loaded.setDownloadtime(cursor.getInt(cursor.getColumnIndex("downloadtime")));
				loaded.setDownloadpath(cursor.getString(cursor.getColumnIndex("downloadpath")));
				gd = loaded;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return gd;
	}
	
	/**
	 * query by the downloaded state;
	 */
	public synchronized ArrayList getAllDownloaded() {
		if (true) {// debug
			long start = SystemClock.uptimeMillis();
		}
		
		// Returns rows with downloadstatus 1, newest _id first. The list is empty when none match
		// and null when opening or querying throws; a row that init cannot read adds a null entry.
		ArrayList<GameObject> list = null;
		StringBuffer sb = new StringBuffer();
		sb.append( queryHead );
		sb.append( " where downloadstatus=1" );
		sb.append(" order by _id DESC ");
		Cursor cursor = null;
		SQLiteDatabase db = null ;
	    try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sb.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "deleteById throws exception ");
		}
		
		if (cursor != null) {
			list = new ArrayList<GameObject>();
			while (cursor.moveToNext()) {
				GameObject trackdownload = init(cursor);
				list.add(trackdownload);
			}
			cursor.close();
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		} else {
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		}
		
		return list;
	}
	
	/**
	 * query all download records
	 */
	public synchronized ArrayList getDownloadGame() {
		// Returns every row with no filter or order, in whatever order SQLite yields; null only if
		// opening or querying the database throws.
		ArrayList<GameObject> list = null;
		StringBuffer sb = new StringBuffer();
		sb.append( queryHead );
		Cursor cursor = null;
		SQLiteDatabase db = null ;
	    try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sb.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "deleteById throws exception ");
		}
		
		if (cursor != null) {
			list = new ArrayList<GameObject>();
			while (cursor.moveToNext()) {
				GameObject trackdownload = init(cursor);
				list.add(trackdownload);
			}
			cursor.close();
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		} else {
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
	/**
	 * get the downloading task from database;
	 */
	public synchronized ArrayList getDownloading() {
		// Selects status 6 or 3, newest _id first; queryUnfinish selects the same statuses
		// unordered and returns null instead of an empty list.
		ArrayList<GameObject> list = null;
		StringBuffer sb = new StringBuffer();
		sb.append( queryHead );
		sb.append( " where downloadstatus=6 OR downloadstatus=3" );
		sb.append(" order by _id DESC ");
		Cursor cursor = null;
		SQLiteDatabase db = null ;
	    try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sb.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "deleteById throws exception ");
		}
		
		if (cursor != null) {
			list = new ArrayList<GameObject>();
			while (cursor.moveToNext()) {
				GameObject trackdownload = init(cursor);
				list.add(trackdownload);
			}
			cursor.close();
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		} else {
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
	
	/**
	 * Replaces the stored row for the entity's gameid: inserting id 7 twice leaves one row for 7
	 * when both calls succeed. A null entity writes nothing, and a failure is logged and swallowed
	 * while finally still closes the helper and database.
	 */
	public synchronized void insert(GameObject entity) {
		if (entity == null) {
			Log.d(TAG, "insert throws exception:entity is game!  ");
			return;
		}
		// deleteById closes what it opened, so the write below reopens through
		// getWritableDatabase; the nested call works because synchronized locks are reentrant.
		deleteById(entity.getId());
		 
		// Keys must match the column names init reads back.
		ContentValues initialValues =  new ContentValues();
		initialValues.put("gameposition", entity.getGameposition());
		initialValues.put("gameid", entity.getId());
		initialValues.put("name", entity.getName());
		initialValues.put("url", entity.getUrl());
		initialValues.put("size", entity.getSize());
		initialValues.put("downloadstatus", entity.getDownloadstatus());
		initialValues.put("downloadedsize", entity.getDownloadedsize());
		initialValues.put("downloadtime", entity.getDownloadtime());
		initialValues.put("downloadpath", entity.getDownloadpath());
		
		SQLiteDatabase db = null ;
		try {
			db = dbHelper.getWritableDatabase();
			db.insert("download", null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "insert throws exception ");
			return ;
		} finally{
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		}
	}
	
	/**
	 * Returns the download status of the game, or -1 when there is no single
	 * record for it or its status is 0.
	 * @param gameid
	 */
	public synchronized int isExsitTrack(int gameid) {
		int isexsist = -1;
		Cursor cursor = null;
		
		// sb only feeds the debug log; the query below binds gameid as a selection argument.
		StringBuffer sb = new StringBuffer();
		sb.append( queryHead );
		sb.append( "where gameId = " + gameid);
		if (DBG) {
			Log.d(TAG, "sql : " + sb.toString());
		}
		SQLiteDatabase db = null;
		
		try {
			db = dbHelper.getReadableDatabase();
			// gameId matches the gameid column because SQLite compares column names without regard
			// to case.
			String selectionClause = " gameId = ?";
			String[] selectionArgs = {""+gameid};
			cursor = db.query("download", null, selectionClause,
					selectionArgs, null, null, null);
		} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "queryById throws exception ");
		}
	
		// Every branch but the single-row one falls through to return -1: a failed query, no row,
		// or more than one row for the gameid.
		if (cursor == null) {
			dbHelper.close();
			if (db != null) {
				db.close();
			}
			Log.e(TAG, "Table cursor is null when queryBygameId ");
		} else if (cursor != null && cursor.getCount() == 0) {
			dbHelper.close();
			if (db != null) {
				db.close();
			}
			Log.e(TAG, "No record in table when queryBygameId");
			cursor.close();
		} else if (cursor != null && cursor.getCount() > 1) {
			dbHelper.close();
			if (db != null) {
				db.close();
			}
			Log.e(TAG, "Got a multi cursor when queryBygameId");
			cursor.close();
		} else if (cursor != null) {
			cursor.moveToFirst();
			isexsist = cursor.getInt(cursor.getColumnIndex("downloadstatus"));
			if (DBG) {
				Log.d(TAG, "return status is :" + isexsist);
			}
			dbHelper.close();
			if (db != null) {
				db.close();
			}
			cursor.close();
			// A stored status of 0 is reported as -1, like a missing record; any other value, such
			// as 6, is returned unchanged.
			return (isexsist==0 ? -1 : isexsist);
		}
		
		return isexsist;
	}
	
	/**
	 * Returns the first row matching gameid, or null when the query throws or nothing matches:
	 * moveToFirst on an empty cursor leaves it before the first row, so init's column read throws
	 * and init returns null. With duplicates, which row comes first is not fixed, as the query has
	 * no order.
	 */
	public synchronized GameObject queryById(int gameid) {
		GameObject entity = null;
		Cursor cursor = null;

		StringBuffer sb = new StringBuffer();
		sb.append( queryHead );
		sb.append( "where gameId = " + gameid);
		SQLiteDatabase db = null ;
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sb.toString(), null);

		} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "queryById throws exception ");
		}
		if (cursor != null) {
			cursor.moveToFirst();
			entity = init(cursor);
			cursor.close();
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		}
		else {
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		}
		
		return entity;
	}
	
	/**
	 * Always returns null, whatever sql and parameter are.
	 */
	@Override
	public synchronized List query(String sql, String parameter) {
		return null;
	}
	
	/**
	 * Updates size, status, downloaded size and path of a game's record.
	 * @return the number of updated rows
	 */
	
	public synchronized int updateGameSizeById(int gameid, long size,
			int status, long downloadedSize, String downloadpath) {
		// Stays 0 when no row has this gameid or the update throws; the return inside catch still
		// runs finally first.
		int count = 0;

		ContentValues values = new ContentValues();
		values.put("size", size);
		values.put("downloadstatus", status);
		values.put("downloadedsize", downloadedSize);
		values.put("downloadpath", downloadpath);

		SQLiteDatabase db = null ;
		try {
			db = dbHelper.getWritableDatabase();
			// gameid is inlined into the clause, e.g. "gameid=42", so whereArgs stays null.
			String whereClause = "gameid=" + gameid;
			String whereArgs[] = null;
			count = db.update("download", values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "updateGameSizeById throws exception ");
			return count;
		}finally{
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		}
		return count;
	}
	
	/**
	 * Changes only downloadstatus of rows with this gameid and returns how many changed, 0 when
	 * none match or the update throws.
	 */
	public synchronized int updateGameStateById(int gameid, int status) {
		int count = 0;

		ContentValues values = new ContentValues();
		values.put("downloadstatus", status);

		SQLiteDatabase db = null ;
		try {
			db = dbHelper.getWritableDatabase();
			String whereClause = "gameid=" + gameid;
			String whereArgs[] = null;
			count = db.update("download", values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "updateGameSizeById throws exception ");
			return count;
		}finally{
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		}
		return count;
	}
	  
	/**
	 * Removes every row with this gameid, using the clause "gameid = 42" for id 42, and returns
	 * how many went; 0 when none existed or the delete throws.
	 */
	public synchronized int deleteById(int gameid) {
		int rowsCount = 0;
		StringBuffer sb = new StringBuffer();
		sb.append("gameid").append(" = ").append(gameid);
		SQLiteDatabase db = null ;
		try {
			db = dbHelper.getWritableDatabase();
			rowsCount = db.delete("download", sb.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "deleteById throws exception ");
			return rowsCount;
		}finally{
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		}
		return rowsCount;
	}
	
	
	/**
	 * Returns rows with status 6 or 3 in no fixed order, skipping any init cannot read; null, not
	 * an empty list, when nothing matches or the query throws.
	 */
	public synchronized ArrayList queryUnfinish() {
		Cursor cursor = null; 
		ArrayList<GameObject> list = null;
		StringBuffer sb = new StringBuffer();
		sb.append( queryHead );
		sb.append( "where downloadstatus in ( 6" );
		sb.append( " , 3 )");
		SQLiteDatabase db = null ;
		
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sb.toString(), null);
		} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "queryById throws exception ");
		}
		
		if (cursor != null && cursor.getCount() < 1) {
			cursor.close();
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		} else if (cursor != null) {
			list = new ArrayList<GameObject>();
			while (cursor.moveToNext()) {
				GameObject trackDownload = init(cursor);
				if (trackDownload != null)
					list.add(trackDownload);
			}
			
			cursor.close();
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		} else {
			dbHelper.close();
			if (db != null) {
				db.close();
			}
		}
		
		return list;
	}
}
