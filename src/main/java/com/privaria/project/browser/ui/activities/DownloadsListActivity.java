/*
 * Lists the download tasks held by TaskListManager and polls them twice a second while the screen
 * is visible. onResume starts run(), which rebinds the adapter to the current task list and
 * reposts itself on the main-thread handler every REFRESH_DELAY ms. onPause removes the pending
 * post, so polling stops when the screen is hidden. DownloadsAdapter fills each row from a
 * BrowserTask, and one shared click listener aborts the task stored in the pressed stop button's
 * tag.
 */
package com.privaria.project.browser.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privaria.project.browser.download.DownloadBaseAdapter;
import com.privaria.project.browser.model.tasks.BrowserTask;
import com.privaria.project.browser.session.TaskListManager;
import com.privaria.project.browser.utils.ApplicationUtils;

/**
 * The page downloads of TaskListManager with their progress; a row's button stops its download,
 * the menu clears the finished ones.
 */
public class DownloadsListActivity extends Activity implements Runnable {

	/**
	 * Poll interval in milliseconds, so rows refresh about twice a second.
	 */
	private static final int REFRESH_DELAY = 500;

	DownloadsAdapter adapter;
	/**
	 * Bound to the main looper, so the rebinding in run() always happens on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String packageName = getPackageName();
		setContentView(ApplicationUtils.getResId("layout", "browser_downloads_list_activity", packageName));
		setTitle(ApplicationUtils.getResId("string", "browser_DownloadListActivity_Title", packageName));
		ListView list = (ListView) findViewById(android.R.id.list);
		list.setEmptyView(findViewById(android.R.id.empty));
		adapter = new DownloadsAdapter(this);
		list.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes at once and schedules the next refresh; each run() posts exactly one
		// follow-up, so there is a single chain of refreshes.
		run();
	}

	@Override
	protected void onPause() {
		// Without this, the self-reposting run() would keep polling after the screen leaves.
		handler.removeCallbacks(this);
		super.onPause();
	}

	/**
	 * Follows the downloads' progress while the list shows.
	 */
	@Override
	public void run() {
		adapter.setSource(TaskListManager.getInstance().getTasks());
		handler.postDelayed(this, REFRESH_DELAY);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, ApplicationUtils.getResId("string",
				"browser_DownloadListActivity_RemoveCompletedDownloads", getPackageName()));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item triggers the clear; the menu built above holds only one item. The list is
		// rebound at once instead of waiting for the next poll.
		TaskListManager.getInstance().removeFinishedTasks();
		adapter.setSource(TaskListManager.getInstance().getTasks());
		return true;
	}

	static final class DownloadsAdapter extends DownloadBaseAdapter implements View.OnClickListener {

		DownloadsAdapter(Context context) {
			super(context, TaskListManager.getInstance().getTasks());
		}

		@Override
		public View newView(View convertView, Object go) {
			return getAdapterLayoutInflater().inflate(ApplicationUtils.getResId("layout",
					"browser_download_row", mContext.getPackageName()), null);
		}

		@Override
		public void bindView(View view, Context context, int position, Object temp, boolean isClick) {
			String packageName = context.getPackageName();
			BrowserTask task = (BrowserTask) temp;
			((TextView) view.findViewById(ApplicationUtils.getResId("id", "browser_DownloadRow_FileName",
					packageName))).setText(task.isFinished() && task.getErrorMessage() == null
					? context.getString(ApplicationUtils.getResId("string",
							"browser_DownloadListActivity_Finished", packageName)) + " " + task.getFileName()
					: task.getFileName());
			((TextView) view.findViewById(ApplicationUtils.getResId("id", "browser_DownloadRow_Url",
					packageName))).setText(task.getUrl());
			((ProgressBar) view.findViewById(ApplicationUtils.getResId("id",
					"browser_DownloadRow_ProgressBar", packageName))).setProgress(task.getProgress());
			ImageButton stop = (ImageButton) view.findViewById(ApplicationUtils.getResId("id",
					"browser_DownloadRow_StopBtn", packageName));
			// The tag carries the row's task, so the single listener knows which download to abort
			// even after rows are recycled.
			stop.setTag(task);
			// Finished tasks, whether done or failed, cannot be stopped again.
			stop.setEnabled(!task.isFinished());
			stop.setOnClickListener(this);
		}

		/**
		 * The stop button stops its row's download.
		 */
		@Override
		public void onClick(View v) {
			((BrowserTask) v.getTag()).abort();
		}
	}
}
