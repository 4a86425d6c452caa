/*
 * Reads both cursors once in onCreate into rows, bookmarks first and then history, and shows the
 * rows through an inner adapter with two row layouts; the rows are not reloaded while the screen
 * stays open. Picking a row returns its address as the result and finishes the activity. The
 * new-window flag is false on a tap and true on a long press.
 */
package com.privaria.project.browser.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privaria.project.browser.providers.BookmarksProviderWrapper;
import com.privaria.project.browser.utils.ApplicationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bookmarks, then the visited pages. A tap hands the address back (EXTRA_ID_URL); a
 * long press hands it back to be opened in a new window (EXTRA_ID_NEW_TAB).
 */
public class BookmarksHistoryActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/** Title, address and whether it is a bookmark, one entry a row. */
	final List<String[]> rows = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String packageName = getPackageName();
		setContentView(ApplicationUtils.getResId("layout", "browser_bookmarks_list_activity", packageName));
		setTitle(ApplicationUtils.getResId("string", "browser_BookmarksListActivity_Title", packageName));
		// The third field tags each row: 1 for a bookmark, 0 for history. An address that is both
		// a bookmark and visited appears in both sections.
		read(BookmarksProviderWrapper.getBookmarks(getContentResolver()), "1");
		read(BookmarksProviderWrapper.getHistory(getContentResolver()), "0");

		ListView list = (ListView) findViewById(ApplicationUtils.getResId("id",
				"browser_BookmarksListActivity_List", packageName));
		list.setEmptyView(findViewById(ApplicationUtils.getResId("id",
				"browser_BookmarksListActivity_EmptyTextView", packageName)));
		list.setAdapter(new RowAdapter());
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
	}

	private void read(Cursor cursor, String bookmark) {
		// A null cursor, which the resolver can return when the source is missing, adds no rows.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			// Columns are found by name, so any projection that includes title and url works.
			rows.add(new String[] { cursor.getString(cursor.getColumnIndex(BookmarksProviderWrapper.TITLE)),
					cursor.getString(cursor.getColumnIndex(BookmarksProviderWrapper.URL)), bookmark });
		}
		cursor.close();
	}

	private void pick(int position, boolean newTab) {
		Intent result = new Intent();
		result.putExtra("EXTRA_ID_URL", rows.get(position)[1]);
		result.putExtra("EXTRA_ID_NEW_TAB", newTab);
		// The result is set before finish so the starting activity receives it.
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		pick(position, false);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		pick(position, true);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	private final class RowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types keep bookmark and history rows from being recycled into each other's
			// layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return "1".equals(rows.get(position)[2]) ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String packageName = getPackageName();
			// The view ids are prefixed to match the layout: browser_BookmarkRow_Title in the
			// bookmark row and browser_HistoryRow_Title in the history row.
			String prefix = getItemViewType(position) == 0 ? "browser_BookmarkRow_" : "browser_HistoryRow_";
			if (convertView == null) {
				convertView = LayoutInflater.from(BookmarksHistoryActivity.this).inflate(
						ApplicationUtils.getResId("layout", getItemViewType(position) == 0
								? "browser_bookmark_row" : "browser_history_row", packageName), parent, false);
			}
			((TextView) convertView.findViewById(ApplicationUtils.getResId("id", prefix + "Title",
					packageName))).setText(rows.get(position)[0]);
			((TextView) convertView.findViewById(ApplicationUtils.getResId("id", prefix + "Url",
					packageName))).setText(rows.get(position)[1]);
			return convertView;
		}
	}
}
