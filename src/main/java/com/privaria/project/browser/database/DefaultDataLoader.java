/*
 * Adds six bookmarks on first run. Each title comes from a string resource, looked up by the name
 * in the table within the app's package, and each bookmark is stored through
 * BookmarksProviderWrapper.
 */
package com.privaria.project.browser.database;

import android.content.Context;

import com.privaria.project.browser.providers.BookmarksProviderWrapper;
import com.privaria.project.browser.utils.ApplicationUtils;

/**
 * Puts the first-run bookmarks in: some of the home grid's sites.
 */
public class DefaultDataLoader {

	private static final String[][] BOOKMARKS = {
			{ "browser_title_baidu", "http://m.baidu.com" },
			{ "browser_title_sina", "http://3g.sina.com.cn" },
			{ "browser_title_weibo", "http://weibo.cn" },
			{ "browser_title_qzone", "http://qzone.qq.com" },
			{ "browser_title_douban", "http://m.douban.com" },
			{ "browser_title_youku", "http://www.youku.com" } };

	public static void load(Context context) {
		for (String[] bookmark : BOOKMARKS) {
			String title = context.getString(ApplicationUtils.getResId("string", bookmark[0],
					context.getPackageName()));
			// Id -1 makes setAsBookmark look the address up first, so an address already stored is
			// updated rather than added twice.
			BookmarksProviderWrapper.setAsBookmark(context.getContentResolver(), -1, title, bookmark[1]);
		}
	}
}
