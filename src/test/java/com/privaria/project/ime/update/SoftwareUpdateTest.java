/*
 * Exercises the input method's update check and package download under Robolectric, against a
 * local StubServerProcess on port 443. That server serves either stubs/update or a temporary
 * folder holding one version JSON. Each test clears the update singleton, runs VersionAsyncTask or
 * DownloadAsyncTask, and waits for its result. Results are read back from
 * SoftwareUpdate.getInstance(), the saved file on external storage, or the application's started
 * activities.
 */
package com.privaria.project.ime.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;

import com.privaria.project.StubServerProcess;
import com.privaria.project.ime.utils.Common;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The update check against the stand-in update server, which stubs/hosts puts on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareUpdateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();

	/** Each test starts as a fresh app process would, with no update object yet. */
	@Before
	public void setUp() throws Exception {
		// Nulling the static field makes getInstance build a fresh object, so a message from one
		// test cannot leak into the next; this depends on the field keeping exactly this name.
		Field instance = SoftwareUpdate.class.getDeclaredField("mSoftwareUpdate");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private File serving(String versionJson) throws Exception {
		File root = folder.newFolder();
		// Mirrors the stubs/update layout, so the version file is served at the same lmstation/ime
		// path.
		File dir = new File(root, "lmstation/ime");
		dir.mkdirs();
		Files.write(new File(dir, Common.UPDATE_VERSION_JSON).toPath(), versionJson.getBytes("UTF-8"));
		return root;
	}

	private int check() throws Exception {
		// Blocks the test thread; after 20 seconds get throws TimeoutException instead of hanging.
		return new VersionAsyncTask().execute(context).get(20, TimeUnit.SECONDS);
	}

	private boolean download() throws Exception {
		// The server is closed on leaving this block, before the caller inspects the saved file.
		try (StubServerProcess server = new StubServerProcess(443, new File("stubs/update"))) {
			return new DownloadAsyncTask().execute(Common.UPDATE_SERVER + Common.APK_FILE)
					.get(20, TimeUnit.SECONDS);
		}
	}

	@Test
	public void aNewerServedVersionNeedsAnUpdateAndDescribesIt() throws Exception {
		try (StubServerProcess server = new StubServerProcess(443, new File("stubs/update"))) {
			assertEquals(SoftwareUpdate.UPDATE_ERR_NEED, check());
		}
		// The message outlives the server and names both versions, then numbers each description
		// line from 1.
		assertEquals("Current version: 1.0\n\nNew version: 1.1\n1 Faster handwriting.\n2 Two new skins.\n",
				SoftwareUpdate.getInstance().getMessage());
	}

	@Test
	public void theSameVersionNeedsNoUpdate() throws Exception {
		try (StubServerProcess server = new StubServerProcess(443,
				serving("[{\"verCode\": 1, \"verName\": \"1.0\", \"descriptionArray\": []}]"))) {
			assertEquals(SoftwareUpdate.UPDATE_ERR_NONEED, check());
		}
	}

	@Test
	public void brokenJsonIsAnotherError() throws Exception {
		// The JSON is cut off mid-object, so it cannot be parsed.
		try (StubServerProcess server = new StubServerProcess(443, serving("[{\"verCode\": 2,"))) {
			assertEquals(SoftwareUpdate.UPDATE_ERR_OTHER, check());
		}
	}

	@Test
	public void downloadSavesTheServedPackage() throws Exception {
		File served = new File("stubs/update/lmstation/ime/" + Common.APK_FILE);
		assertTrue(download());
		File saved = new File(Environment.getExternalStorageDirectory(), Common.UPDATE_SAVE_FILE);
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void aPackageNotSignedLikeTheAppIsNotInstalled() throws Exception {
		assertTrue(download());
		SoftwareUpdate.getInstance().Update(context);
		// Update must leave no started activity behind for this package.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
