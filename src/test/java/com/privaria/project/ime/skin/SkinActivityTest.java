/*
 * Robolectric tests for the keyboard skin activity. They check that picking a skin in its grid
 * unpacks the skin into the skin folder, marks it in the list and stores its position. They also
 * check that picking the current skin does nothing, and that a missing storage card stops the
 * change. Two more tests check that ZipUtils.Unzip keeps entries inside the target folder and
 * makes folders for directory entries. Each test starts with a mounted card, cleared skin and
 * cache folders and a fresh activity, so files from an earlier test cannot affect the checks.
 */
package com.privaria.project.ime.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.privaria.project.Await;
import com.privaria.project.ime.utils.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SkinActivityTest {
	/**
	 * Rebuilt in setUp before every test.
	 */
	private SkinActivity activity;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A card with 4 MB free: 1,000 blocks of 4 KB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		// Clears both folders so the existence checks start from nothing.
		deleteTree(new File(Common.SKIN_TARGETDIR));
		deleteTree(new File(Common.SKINCACHE));
		activity = Robolectric.buildActivity(SkinActivity.class).setup().get();
	}

	@Test
	public void pickingAnotherSkinUnpacksItMarksItAndSavesIt() throws Exception {
		GridView grid = activity.findViewById(com.privaria.project.ime.R.id.mySkinGrid);
		// The grid has six skins, and position 0 is marked as the current one at start.
		assertEquals(6, grid.getAdapter().getCount());
		assertTrue(activity.list.get(0).isskin);

		pick(grid, 2);
		// Unpacking does not finish on the calling thread, so the test waits for the success toast
		// before checking files.
		Await.until(() -> "已成功选择该皮肤".equals(ShadowToast.getTextOfLatestToast()));

		assertTrue(new File(Common.SKIN_TARGETDIR, "func_button_n.png").length() > 0);
		assertTrue(new File(Common.SKIN_TARGETDIR, "hide_hl_nopad.png").length() > 0);
		assertTrue(activity.list.get(2).isskin);
		assertFalse(activity.list.get(0).isskin);
		// getSkinValue returns the stored position, 2.
		assertEquals(2, SkinActivity.getSkinValue(activity));
	}

	@Test
	public void pickingTheCurrentSkinCopiesNothing() {
		GridView grid = activity.findViewById(com.privaria.project.ime.R.id.mySkinGrid);
		pick(grid, 0);
		// Runs the main looper so the toast has been posted.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("当前已是该皮肤", ShadowToast.getTextOfLatestToast());
		// The cache folder is never created, so nothing was copied.
		assertFalse(new File(Common.SKINCACHE).exists());
		assertEquals(0, SkinActivity.getSkinValue(activity));
	}

	@Test
	public void withNoCardTheNoCardMessageShows() throws Exception {
		// The card is removed after set-up, so the activity starts normally but the pick fails.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		GridView grid = activity.findViewById(com.privaria.project.ime.R.id.mySkinGrid);
		pick(grid, 3);
		Await.until(() -> "没有装载存储卡".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(new File(Common.SKIN_TARGETDIR).exists());
		assertEquals(0, SkinActivity.getSkinValue(activity));
	}

	@Test
	public void unzippingSkipsEntriesOutsideTheSkinFolder() throws Exception {
		File zip = new File(Common.SKINCACHE, "odd.zip");
		zip.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// An entry named with ../ would land beside the target folder; it must be skipped
			// while inside.png is written.
			out.putNextEntry(new ZipEntry("../outside.png"));
			out.write(1);
			out.putNextEntry(new ZipEntry("inside.png"));
			out.write(2);
		}
		File target = new File(Common.SKIN_TARGETDIR);
		ZipUtils.Unzip(zip.getPath(), Common.SKIN_TARGETDIR, activity);

		assertTrue(new File(target, "inside.png").isFile());
		assertFalse(new File(target.getParentFile(), "outside.png").exists());
	}

	@Test
	public void unzippingMakesFoldersForDirectoryEntries() throws Exception {
		File zip = new File(Common.SKINCACHE, "folders.zip");
		zip.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// A directory entry comes before its file, and Unzip must create the folder and return
			// true.
			out.putNextEntry(new ZipEntry("keys/"));
			out.putNextEntry(new ZipEntry("keys/key.png"));
			out.write(3);
		}
		assertTrue(ZipUtils.Unzip(zip.getPath(), Common.SKIN_TARGETDIR, activity));

		assertTrue(new File(Common.SKIN_TARGETDIR, "keys/key.png").isFile());
	}

	private static void pick(GridView grid, int position) {
		// Without a size the grid creates no cells, so measuring and laying it out is what lets
		// getChildAt return the picked cell.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/**
	 * Deletes depth first because File.delete fails on a non-empty directory; listFiles returns
	 * null for a plain file or a missing path.
	 */
	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}
}
