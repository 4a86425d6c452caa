/*
 * Tests the browser's own downloads. setUp writes 20000 seeded random bytes to a served folder,
 * starts a local server on a free port and empties the shared task list, and each test points
 * DownloadDirectory at a temporary folder after launching. Downloads are started through the
 * WebView's download listener or startDownload, and each is tracked as a BrowserTask in
 * TaskListManager. Finished, failed and stopped states are polled with Await, through toasts or
 * the task itself.
 */
package com.privaria.project.browser.ui.activities;

import static com.privaria.project.browser.ui.activities.BrowserTestSupport.idle;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privaria.project.Await;
import com.privaria.project.StubServerProcess;
import com.privaria.project.browser.model.tasks.BrowserTask;
import com.privaria.project.browser.session.TaskListManager;
import com.privaria.project.ime.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StubServerProcess server;
	private File downloads;
	private byte[] content;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File served = folder.newFolder("served");
		downloads = folder.newFolder("downloads");
		content = new byte[20000];
		new Random(7).nextBytes(content);
		Files.write(new File(served, "game.bin").toPath(), content);
		server = new StubServerProcess(0, served);
		// TaskListManager is a singleton, so tasks left from an earlier test would move the task
		// that the tests read at index 0.
		TaskListManager.getInstance().getTasks().clear();
	}

	@After
	public void tearDown() throws Exception {
		server.close();
	}

	private MainActivity launchWithDownloadFolder() {
		MainActivity activity = launch();
		// The folder is set after launch, so the tests rely on it being read when a download
		// starts rather than when the activity starts.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("DownloadDirectory", downloads.getAbsolutePath()).commit();
		return activity;
	}

	private static void pageDownload(MainActivity activity, String url) {
		// Calls the listener that MainActivity registered on the WebView, as a page link would,
		// with a content disposition naming game.bin and a length of -1, which means unknown.
		shadowOf(activity.currentWebView).getDownloadListener().onDownloadStart(url, "agent",
				"attachment; filename=\"game.bin\"", "application/octet-stream", -1);
	}

	@Test
	public void aServedFileLandsInTheFolderWithTheSameBytes() throws Exception {
		MainActivity activity = launchWithDownloadFolder();
		pageDownload(activity, server.url("game.bin"));
		Await.until(() -> activity.getString(R.string.browser_Main_DownloadFinishedMsg)
				.equals(ShadowToast.getTextOfLatestToast()));

		// The file takes its name from the content disposition and must hold exactly the served
		// bytes.
		assertArrayEquals(content, Files.readAllBytes(new File(downloads, "game.bin").toPath()));
		BrowserTask task = (BrowserTask) TaskListManager.getInstance().getTasks().get(0);
		assertEquals(100, task.getProgress());
	}

	@Test
	public void aFailingAddressGivesTheErrorToastWithItsMessage() throws Exception {
		MainActivity activity = launchWithDownloadFolder();
		pageDownload(activity, server.url("missing.bin"));
		// The error toast is formatted with the failure message, which for an address that is not
		// served must be "HTTP 404".
		Await.until(() -> activity.getString(R.string.browser_Main_DownloadErrorMsg, "HTTP 404")
				.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theListShowsARunningDownloadAndItsButtonStopsIt() throws Exception {
		MainActivity activity = launchWithDownloadFolder();
		// Started directly with no disposition or type; the row check below expects the file name
		// game.bin, taken from the address path.
		activity.startDownload(server.url("game.bin?delay=50"), null, null, null, -1);
		BrowserTask task = (BrowserTask) TaskListManager.getInstance().getTasks().get(0);

		DownloadsListActivity list = Robolectric.buildActivity(DownloadsListActivity.class).setup().get();
		ListView listView = (ListView) list.findViewById(android.R.id.list);
		// 600 ms of main-looper time lets the list activity fill and lay out its rows before child
		// 0 is read.
		idle(600);
		View row = listView.getChildAt(0);
		assertEquals("game.bin", ((TextView) row.findViewById(R.id.browser_DownloadRow_FileName)).getText().toString());
		assertEquals(server.url("game.bin?delay=50"),
				((TextView) row.findViewById(R.id.browser_DownloadRow_Url)).getText().toString());

		// Stopping must end the task with the message "stopped" and leave a file shorter than the
		// served content.
		row.findViewById(R.id.browser_DownloadRow_StopBtn).performClick();
		Await.until(task::isFinished);
		assertEquals("stopped", task.getErrorMessage());
		assertTrue(new File(downloads, "game.bin").length() < content.length);
	}
}
