/*
 * Reads gamelist rows into GameListBeanAll objects, mapping each column to its setter, for example
 * gategoryid to setCategoryId and price to setGoodsPrice. It reuses the helper from DatabaseAccess
 * and, like the base class methods, closes the cursor and helper when done, so each query opens
 * the database afresh.
 */
package com.privaria.project.browser.database;

import android.content.Context;
import android.database.Cursor;

import com.privaria.project.browser.bean.GameListBeanAll;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表数据库操作
 */
public class GameListDao extends DatabaseAccess {

	public GameListDao(Context cxt) {
		super(cxt);
	}

	@Override
	public List query(String tableName, String SQL) {
		List result = null;
		// An empty or null table name yields null rather than an empty list.
		if (tableName == null || tableName.length() < 1)
			return result;
		Cursor cursor = null;
		// Without SQL the whole table is read, and the name is wrapped in single quotes: games
		// becomes select * from 'games'.
		if (SQL == null || SQL.length() < 1) {
			SQL = "select * from " + "'" + tableName + "'";
		}

		try {
			cursor = this.dbHelper.getWritableDatabase()
					.rawQuery(SQL, null);
			if (cursor != null) {
				// The list is created before any row is read, so an exception on a later row
				// leaves the rows mapped so far in the returned list.
				result = new ArrayList<GameListBeanAll>() ;
				while(cursor.moveToNext()){
					GameListBeanAll gameItem = new GameListBeanAll() ;
					gameItem.setConfigurl(cursor.getString(cursor.getColumnIndex("configurl")));
					gameItem.setOperationtype(cursor.getInt(cursor.getColumnIndex("operationtype")));
					gameItem.setDetails(cursor.getString(cursor.getColumnIndex("details")));
					gameItem.setCategoryId(cursor.getInt(cursor.getColumnIndex("gategoryid")));
					gameItem.setHowtoplay(cursor.getString(cursor.getColumnIndex("howtoplay")));
					gameItem.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					gameItem.setIntroduction(cursor.getString(cursor.getColumnIndex("introduction")));
					gameItem.setLastplaytime(cursor.getLong(cursor.getColumnIndex("lastplaytime")));
					gameItem.setName(cursor.getString(cursor.getColumnIndex("name")));
					gameItem.setPackagename(cursor.getString(cursor.getColumnIndex("packagename")));
					gameItem.setActivityname(cursor.getString(cursor.getColumnIndex("activityname")));
					gameItem.setResolution1(cursor.getString(cursor.getColumnIndex("resolution1")));
					gameItem.setResolution2(cursor.getString(cursor.getColumnIndex("resolution2")));
					gameItem.setTplconurl(cursor.getString(cursor.getColumnIndex("tplconurl")));
					gameItem.setDownloadurl(cursor.getString(cursor.getColumnIndex("downloadurl")));
					gameItem.setGoodsPrice(cursor.getInt(cursor.getColumnIndex("price")));
					result.add(gameItem) ;
									
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbHelper.close();
		}
		return result;
	}

}
