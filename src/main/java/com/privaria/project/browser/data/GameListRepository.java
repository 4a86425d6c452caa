/*
 * Copies a game's fields into a gamelist row through GameListDao and reads the table back. Each
 * call opens its own GameListDao, so no state is kept between calls.
 */
package com.privaria.project.browser.data;

import android.content.ContentValues;
import android.content.Context;

import com.privaria.project.browser.bean.GameListBeanAll;
import com.privaria.project.browser.database.GameListDao;

import java.util.List;

/**
 * The cached game list in the gamelist table.
 */
public class GameListRepository {

	/**
	 * The stored games, or null when none are stored.
	 */
	public static List load(Context context) {
		List games = new GameListDao(context).query("gamelist", null);
		// An empty table is turned into null as well, so callers have only one "nothing stored"
		// case to test.
		return games == null || games.isEmpty() ? null : games;
	}

	/**
	 * Writes one row keyed by the game's id in _id. The category goes to the gategoryid column and
	 * the goods price to the price column; what happens when the id is already stored is up to
	 * GameListDao.insert.
	 */
	public static void save(GameListBeanAll game, Context context) {
		ContentValues values = new ContentValues();
		values.put("_id", game.getId());
		values.put("gategoryid", game.getCategoryId());
		values.put("operationtype", game.getOperationtype());
		values.put("name", game.getName());
		values.put("resolution1", game.getResolution1());
		values.put("resolution2", game.getResolution2());
		values.put("introduction", game.getIntroduction());
		values.put("details", game.getDetails());
		values.put("howtoplay", game.getHowtoplay());
		values.put("configurl", game.getConfigurl());
		values.put("packagename", game.getPackagename());
		values.put("activityname", game.getActivityname());
		values.put("lastplaytime", game.getLastplaytime());
		values.put("tplconurl", game.getTplconurl());
		values.put("downloadurl", game.getDownloadurl());
		values.put("price", game.getGoodsPrice());
		new GameListDao(context).insert("gamelist", values);
	}
}
