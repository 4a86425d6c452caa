/*
 * Runs DownloadService through the browser: setUp writes 20000 seeded random bytes to a served
 * folder, starts a local server, and registers the created service's binder for its component name
 * so the browser's binding reaches it. Tests start downloads with Utils.downloadTrack, poll the
 * status the service reports for each id with Await, and then check progress, the GameDB records,
 * the written bytes, toasts and status_change broadcasts. Downloads go to a temporary folder set
 * in DownloadDirectory, and the server is stopped after each test.
 */
package com.privaria.project.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.privaria.project.Await;
import com.privaria.project.StubServerProcess;
import com.privaria.project.browser.ui.activities.MainActivity;
import com.privaria.project.browser.utils.Common;
import com.privaria.project.ime.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StubServerProcess server;
	private ServiceController<DownloadService> controller;
	private MainActivity activity;
	private File downloads;
	private byte[] content;

	/** The browser starts and binds the service in onResume, as on a device. */
	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File served = folder.newFolder("served");
		downloads = folder.newFolder("downloads");
		content = new byte[20000];
		// A fixed seed gives the same bytes on every run.
		new Random(3).nextBytes(content);
		Files.write(new File(served, "game.apk").toPath(), content);
		// Port 0 lets the server pick any free port; tests build addresses with server.url.
		server = new StubServerProcess(0, served);

		controller = Robolectric.buildService(DownloadService.class).create();
		// Robolectric answers bindService for this component name with the binder that the created
		// service returns from onBind, so the app binds to this very instance.
		ComponentName name = new ComponentName("com.privaria.project.ime", DownloadService.class.getName());
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				name, controller.get().onBind(new Intent()));
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
				.putString("DownloadDirectory", downloads.getAbsolutePath()).commit();
		Common.historyList.clear();
		Common.tabList.clear();
		Common.currentTabIndex = 0;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The rest of each test calls the service through Utils.sDownloadService, so setup fails
		// here if the activity's binding did not fill it in.
		assertTrue(Utils.sDownloadService != null);
	}

	@After
	public void tearDown() throws Exception {
		server.close();
	}

	/**
	 * Wraps the remote call so it fits in the BooleanSupplier lambdas given to Await.until, which
	 * cannot throw checked exceptions.
	 */
	private static int status(int id) {
		try {
			return Utils.sDownloadService.getDownloadStatus(id);
		} catch (android.os.RemoteException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aServedFileIsDownloadedAndRecorded() throws Exception {
		Utils.downloadTrack(7, server.url("game.apk"));
		Await.until(() -> status(7) == 1);

		assertEquals(100, Utils.sDownloadService.getDownloadProgress(7));
		// Once id 7 reaches status 1 it is no longer in the current download list.
		assertEquals(0, Utils.sDownloadService.getCurrentDownloadList().length);
		// Robolectric gives each test a fresh application and database, so the first downloaded
		// record is the one from this test.
		GameObject game = (GameObject) new GameDB(activity).getAllDownloaded().get(0);
		assertEquals(7, game.getId());
		assertEquals(content.length, game.getSize());
		assertEquals("game.apk", new File(game.getDownloadpath()).getName());
		assertEquals("game.apk", game.getName());
		assertTrue(java.util.Arrays.equals(content, Files.readAllBytes(new File(game.getDownloadpath()).toPath())));
		// The success toast is posted asynchronously, so it is awaited rather than read at once.
		Await.until(() -> activity.getString(R.string.browser_track_downloaded_successfully)
				.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void thePauseCommandPausesARunningDownload() throws Exception {
		Utils.downloadTrack(8, server.url("game.apk?delay=50"));
		// The pause is sent only after status 6 is seen, so the download must still be in progress
		// at that point.
		Await.until(() -> status(8) == 6);

		// Sends the pause action as a start command with flags 0 and startId 2; the status is
		// asserted right after, so the pause must take effect within startCommand.
		controller.withIntent(new Intent("download_cmd_puase_all")).startCommand(0, 2);
		assertEquals(3, status(8));
		assertEquals(8, Utils.sDownloadService.getCurrentDownloadList()[0]);
		// After 200 ms the status must still be 3, so the transfer thread must not overwrite the
		// paused state.
		Thread.sleep(200);
		assertEquals(3, status(8));
		assertEquals(1, new GameDB(activity).queryUnfinish().size());
	}

	@Test
	public void aFailingAddressLeavesAnErrorStatusAndABroadcast() throws Exception {
		// missing.apk is not in the served folder, so the request fails.
		Utils.downloadTrack(9, server.url("missing.apk"));
		Await.until(() -> status(9) == DownloadService.STATUS_ERROR);

		Await.until(() -> activity.getString(R.string.browser_download_fail)
				.equals(ShadowToast.getTextOfLatestToast()));
		// Keeps the last status_change broadcast; if none was sent, last stays null and the next
		// line fails with a NullPointerException.
		Intent last = null;
		for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			if ("status_change".equals(intent.getAction())) {
				last = intent;
			}
		}
		assertEquals(9, last.getIntExtra("id", -1));
		assertEquals(DownloadService.STATUS_ERROR, last.getIntExtra("status", -1));
	}

	@Test
	public void twoBrowsersThatExitEachReleaseTheirOwnBinding() {
		// A second browser makes its own binding; after both handle the back key, no service
		// connection may stay bound.
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		second.onKeyUp(KeyEvent.KEYCODE_BACK, back);

		assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBoundServiceConnections()
				.isEmpty());
	}
}
