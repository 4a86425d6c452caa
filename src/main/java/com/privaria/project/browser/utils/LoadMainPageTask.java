package com.privaria.project.browser.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.privaria.project.browser.database.GameListCacheUpdater;
import com.privaria.project.browser.ui.activities.MainActivity;

/**
 * Caches the game list off the main thread when the main page shows.
 */
public class LoadMainPageTask extends AsyncTask<Context, Void, Void> {

	private final MainActivity activity;

	public LoadMainPageTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Context... contexts) {
		GameListCacheUpdater.cacheGameList(contexts.length > 0 ? contexts[0] : activity);
		return null;
	}
}
