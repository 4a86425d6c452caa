/*
 * Checks that launching the browser fetches the game list from a local HTTP server on PORT and
 * stores it, that a later launch with the server gone still yields the same list, and that
 * truncated JSON stores nothing. Each launch clears the app-wide tab and history state, waits for
 * queued AsyncTask work, and resets the singleton TaskListManager's lists before
 * GameListRepository and TaskListManager are read.
 */
package com.privaria.project.browser.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import com.privaria.project.StubServerProcess;
import com.privaria.project.browser.bean.GameListBeanAll;
import com.privaria.project.browser.data.GameListRepository;
import com.privaria.project.browser.session.TaskListManager;
import com.privaria.project.browser.ui.activities.MainActivity;
import com.privaria.project.browser.utils.Common;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameListCacheTest {

	/** The game-list address of assets/config.xml. */
	private static final int PORT = 8765;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Launches the browser and waits until its LoadMainPageTask has run. */
	private static MainActivity launchAndWait() throws Exception {
		Common.historyList.clear();
		Common.tabList.clear();
		Common.currentTabIndex = 0;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so once this empty task
		// completes, every task queued on it earlier has finished; after 20 seconds get throws
		// TimeoutException and the test fails.
		FutureTask<Void> marker = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		marker.get(20, TimeUnit.SECONDS);
		// TaskListManager is a singleton that outlives a launch, so its game lists are reset after
		// every launch.
		TaskListManager.getInstance().resetLoadedGames();
		TaskListManager.getInstance().resetFavoriteGames();
		return activity;
	}

	private static String names(List games) {
		StringBuilder names = new StringBuilder();
		for (Object game : games) {
			names.append(((GameListBeanAll) game).getName()).append(';');
		}
		return names.toString();
	}

	@Test
	public void launchCachesTheServedGamesAndASecondLaunchKeepsThem() throws Exception {
		Context context;
		// The server is closed before any assertion, so the checks below can only be answered from
		// what the launch stored.
		try (StubServerProcess server = new StubServerProcess(PORT, new File("stubs/gamelist"))) {
			context = launchAndWait();
		}
		List games = TaskListManager.getInstance().loadGames(context);
		assertEquals("Star Jumper;Block Garden;", names(games));
		assertEquals("com.example.blockgarden", ((GameListBeanAll) games.get(1)).getPackagename());
		assertEquals("Block Garden;", names(TaskListManager.getInstance().loadFavoriteGames(context)));

		// No server is listening on PORT for this second launch, so both lists must come from the
		// data the first launch stored.
		context = launchAndWait();
		assertEquals("Star Jumper;Block Garden;", names(GameListRepository.load(context)));
		assertEquals(2, TaskListManager.getInstance().loadGames(context).size());
	}

	@Test
	public void brokenJsonStoresNothing() throws Exception {
		File served = folder.newFolder("broken");
		// The JSON stops in the middle of an object, so it cannot be parsed.
		Files.write(new File(served, "gamelist.json").toPath(), "[{\"id\": 1, \"name\": ".getBytes("UTF-8"));
		Context context;
		try (StubServerProcess server = new StubServerProcess(PORT, served)) {
			context = launchAndWait();
		}
		assertNull(GameListRepository.load(context));
		assertTrue(TaskListManager.getInstance().loadGames(context).isEmpty());
	}
}
