/*
 * Defines the SQLite schema behind the browser's database. onCreate builds a gamelist table of
 * game details and a download table that tracks each download's path, sizes, status and time.
 * onUpgrade drops only the download table and reruns onCreate, whose IF NOT EXISTS clauses leave
 * gamelist and its rows in place.
 */
package com.privaria.project.browser.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作
 */
public class BrowserDbHelper extends SQLiteOpenHelper  {

	private boolean debugMode = true;

	public BrowserDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql_favorite = " CREATE TABLE IF NOT EXISTS gamelist (_id INTEGER PRIMARY KEY,gategoryid INTEGER, operationtype INTEGER,name VARCHAR(200),resolution1 VARCHAR,resolution2 VARCHAR,introduction VARCHAR, details VARCHAR, howtoplay VARCHAR, configurl VARCHAR, packagename VARCHAR, activityname VARCHAR, lastplaytime LONG ,tplconurl VARCHAR ,downloadurl VARHCAR ,price INTEGER )" ;	
		String sql_download = " CREATE TABLE IF NOT EXISTS download ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,gameposition INTEGER , gameid INTEGER , name VARCHAR , url VARCHAR ,downloadpath VARCHAR ,size INTEGER ,downloadstatus INTEGER ,downloadedsize INTEGER ,downloadtime INTEGER )" ; 
		// Errors from either statement are printed and swallowed, so onCreate returns normally
		// even if a table was not created.
		try {
			 
			db.execSQL(sql_favorite);
			db.execSQL(sql_download);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE download") ; 
		 
		onCreate(db);
	}
	
	

}
