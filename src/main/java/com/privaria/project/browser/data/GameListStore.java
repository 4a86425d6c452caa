package com.privaria.project.browser.data;

import android.content.Context;

import com.privaria.project.browser.database.GameListDao;

import java.util.List;

/**
 * Reads the cached game list for TaskListManager: all games, or the ones played before, latest
 * first.
 */
public class GameListStore {

	private final Context context;
	private GameListDao dao;

	public GameListStore(Context context) {
		this.context = context;
	}

	public void open() {
		dao = new GameListDao(context);
	}

	public List queryGames() {
		return dao.query("gamelist", null);
	}

	public List queryFavoriteGames() {
		return dao.query("gamelist",
				"select * from gamelist where lastplaytime > 0 order by lastplaytime desc");
	}

	public void close() {
		dao = null;
	}
}
