/*
 * Base for the database access objects. Each instance owns a helper for ExampleBrowser.db at
 * version 1, and each method opens the writable database, does one job and closes the helper in
 * finally. Errors are caught, printed when DBG is set and turned into a default result of false,
 * -1 or 0. Methods are synchronized on the instance, so calls through one object run one at a
 * time.
 */
package com.privaria.project.browser.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

/**
 * 数据库操作共同基类
 */
public abstract class DatabaseAccess {
	private static final boolean DBG = true;
	protected BrowserDbHelper dbHelper = null;

	protected DatabaseAccess(Context cxt) {
		this.dbHelper = new BrowserDbHelper(cxt, "ExampleBrowser.db",  null,1);
	}

	
	public abstract List query(String tableName, String sql);

	/**
	 * 多数据插入 保证各个插入同时成功
	 */
	public synchronized boolean multiInsert(String tableName, List objects) {
		boolean result = false;
		if (objects == null || objects.size() < 1) {
			return result;
		}
		SQLiteDatabase db = null;
		try {
			db = this.dbHelper.getWritableDatabase();
			// 启动事务
			db.beginTransaction();
			for (int key = 0; key < objects.size(); key++) {
				// insert returns -1 on failure, so any row that fails returns false here before
				// setTransactionSuccessful is reached. The finally block then ends the transaction
				// unmarked, which rolls back the rows already inserted. With three rows where the
				// second fails, none are kept.
				if (db.insert(tableName, null, (ContentValues) objects.get(key)) < 1) {
					return false;
				}
			}
			// 成功就提交数据
			db.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			if(DBG){
				e.printStackTrace();
			}
		} finally {
			// 结束事务
			if (db != null) {
				db.endTransaction();
			}
			this.dbHelper.close();
		}
		return result;

	}

	/**
	 * 多数据更新 保证各个更新同时成功
	 */
	public synchronized boolean multiUpdate(String tableName, String criteria,
			List objects) {
		boolean result = false;
		if (objects == null || objects.size() < 1) {
			return result;
		}
		SQLiteDatabase db = null;
		try {
			db = this.dbHelper.getWritableDatabase();
			db.beginTransaction();
			for (int key = 0; key < objects.size(); key++) {
				// Each row names its own target: with criteria "_id" and a ContentValues holding
				// _id 7, the where clause is "_id = 7". A row that matches nothing aborts the loop
				// and rolls back every update made so far.
				if (db.update(tableName, (ContentValues) objects.get(key),
						criteria + " = "
								+ ((ContentValues) objects.get(key))
										.get(criteria), null) < 1) {
					return false;
				}
			}
			// 成功就提交数据
			db.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			if(DBG){
				e.printStackTrace();
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			this.dbHelper.close();// 释放数据库
		}
		return result;
	}

	public synchronized long insert(String table, ContentValues value) {
		long result = -1;
		if (value != null) {
			try {
				result = this.dbHelper.getWritableDatabase().insert(table,
						null, value);
			} catch (Exception e) {
				if(DBG){
					e.printStackTrace();
				}
			} finally {
				this.dbHelper.close();
			}
		}

		return result;
	}

	/**
	 * 执行SQL语句
	 */
	public synchronized void doSql(final String SQL) {
		if (SQL != null) {
			try {
				this.dbHelper.getWritableDatabase().execSQL(SQL);
			} catch (Exception e) {
				if(DBG){
					e.printStackTrace();
				}
			} finally {
				this.dbHelper.close();
			}
		}
	}

	/**
	 * 删除操作
	 */
	public synchronized int delete(String table, String whereClause) {
		int result = 0;
		try {
			// A null whereClause makes SQLiteDatabase.delete remove every row of the table.
			result = this.dbHelper.getWritableDatabase().delete(table,
					whereClause, null);
		} catch (Exception e) {
			if(DBG){
				e.printStackTrace();
			}
		} finally {
			this.dbHelper.close();
		}

		return result;
	}

	/**
	 * 更新操作
	 */
	public synchronized int update(String table, String whereClause,
			ContentValues value) {
		int result = 0;
		// A null value or an empty whereClause returns 0 without opening the database.
		if (value != null && !TextUtils.isEmpty(whereClause)) {
			try {
				result = this.dbHelper.getWritableDatabase().update(table,
						value, whereClause, null);
			} catch (Exception e) {
				if(DBG){
					e.printStackTrace();
				}
			} finally {
				this.dbHelper.close();
			}
		}

		return result;
	}

}
