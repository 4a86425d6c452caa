/*
 * Builds the request address from ConfigLoader's list address and game id, fetches it with Apache
 * HttpClient, and turns each array element into a GameListBeanAll. Every failure returns null
 * rather than a partial list, so callers can tell no list apart from an empty one.
 */
package com.privaria.project.browser.source;

import android.content.Context;

import com.privaria.project.browser.bean.GameListBeanAll;
import com.privaria.project.browser.d.HttpResponseReader;
import com.privaria.project.browser.utils.ConfigLoader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the game list, a JSON array of objects whose keys are GameListBeanAll's fields, from the
 * game-list address in the app's config.xml.
 */
public class GameListFetcher {

	/**
	 * The games, or null when the server can't be reached or answers something else.
	 */
	public static List fetch(Context context) {
		if (ConfigLoader.gameListUrl == null || ConfigLoader.gameListUrl.length() == 0) {
			return null;
		}
		try {
			// The game id is added as another query parameter if the address already has one:
			// list?x=1 becomes list?x=1&gameid=7, and list becomes list?gameid=7.
			String url = ConfigLoader.gameListUrl + (ConfigLoader.gameListUrl.contains("?") ? "&" : "?")
					+ "gameid=" + ConfigLoader.gameId;
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(new HttpGet(url));
			// Any status but 200 gives null without reading the body.
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			JSONArray array = new HttpResponseReader(response).readJsonArray();
			List games = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				GameListBeanAll game = new GameListBeanAll();
				// id is the only required key. A missing one throws, and the catch then drops the
				// whole list. Every other key falls back to 0 or an empty string, and goodsPrice
				// falls back to 0.
				game.setId(item.getInt("id"));
				game.setCategoryId(item.optInt("categoryId"));
				game.setName(item.optString("name"));
				game.setResolution1(item.optString("resolution1"));
				game.setResolution2(item.optString("resolution2"));
				game.setIntroduction(item.optString("introduction"));
				game.setDetails(item.optString("details"));
				game.setHowtoplay(item.optString("howtoplay"));
				game.setConfigurl(item.optString("configurl"));
				game.setPackagename(item.optString("packagename"));
				game.setActivityname(item.optString("activityname"));
				game.setTplconurl(item.optString("tplconurl"));
				game.setDownloadurl(item.optString("downloadurl"));
				game.setLastplaytime(item.optLong("lastplaytime"));
				game.setGoodsPrice(item.optDouble("goodsPrice", 0));
				game.setOperationtype(item.optInt("operationtype"));
				games.add(game);
			}
			return games;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
