/*
 * Robolectric tests for skin selection through the separate chooser activity, and for voice
 * search. The skin test follows the whole round trip: the menu item starts the chooser for a
 * result, the chooser saves the colour and finishes, and the returned result makes the main
 * activity recolour both shortcut grids. The voice tests tap the voice button with and without the
 * recognizer package installed. Without it, a download offer leads to the app store; with it,
 * recognizer results are listed in a dialog and the picked phrase is searched.
 */
package com.privaria.project.browser.ui.activities;

import static com.privaria.project.browser.ui.activities.BrowserTestSupport.backgroundId;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.id;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.launch;
import static com.privaria.project.browser.ui.activities.BrowserTestSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.privaria.project.ime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SkinAndVoiceTest {

	/**
	 * A lone ACTION_UP at (5, 5) is enough to trigger the button, so its handler reacts to the up
	 * event rather than to a click.
	 */
	private static void tapVoice(MainActivity activity) {
		long t = SystemClock.uptimeMillis();
		activity.findViewById(R.id.browser_voiceBtn).dispatchTouchEvent(
				MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void aColourPickedInTheSkinChooserRecoloursBothGrids() {
		MainActivity activity = launch();
		// onMenuOpened is what shows the custom menu popup; the arguments are passed as given.
		activity.onMenuOpened(0, null);
		activity.menuPopup.getContentView().findViewById(R.id.browser_menu_skin).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 3 marks the skin chooser's result.
		assertEquals(3, request.requestCode);

		// The chooser is built from the very intent the main activity sent, so any extras it reads
		// come along.
		ChangeSkinActivity chooser = Robolectric.buildActivity(ChangeSkinActivity.class, request.intent).setup().get();
		GridView colours = (GridView) chooser.findViewById(R.id.browser_colorGrid);
		// Position 1 in the chooser's colour grid is saved as "green".
		colours.performItemClick(null, 1, 1);
		assertTrue(chooser.isFinishing());
		assertEquals("green", PreferenceManager.getDefaultSharedPreferences(activity).getString("SkinColor", null));

		// Hands the chooser's result code and intent back, as onActivityResult would receive them.
		shadowOf(activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(),
				shadowOf(chooser).getResultIntent());
		for (int page : new int[] { 0, 2 }) {
			GridView grid = (GridView) activity.scrollLayout.getChildAt(page).findViewById(id("browser_myGrid"));
			assertEquals(R.drawable.browser_bg_cubes_green,
					backgroundId(grid.getAdapter().getView(0, null, grid).findViewById(R.id.browser_rlBack)));
		}
	}

	@Test
	public void withoutTheVoicePackageTheDownloadOfferShows() {
		// No voice package is installed here, so the tap shows the download offer.
		MainActivity activity = launch();
		tapVoice(activity);

		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载语音识别引擎？", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		BrowserTestSupport.idle(10);
		assertEquals("market://details?id=com.google.android.voicesearch",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void recognizerResultsAreListedAndThePickedOneIsSearched() {
		MainActivity activity = launch();
		PackageInfo voice = new PackageInfo();
		voice.packageName = "com.google.android.voicesearch";
		// Installing the package and giving an activity a RECOGNIZE_SPEECH filter lets the install
		// check pass and the recognizer intent resolve.
		shadowOf(activity.getPackageManager()).installPackage(voice);
		ComponentName recognizer = new ComponentName("com.google.android.voicesearch", "Recognizer");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(recognizer);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(recognizer,
				new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
		tapVoice(activity);

		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 1000 marks the recognizer's result.
		assertEquals(1000, request.requestCode);
		Intent results = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("hello", "world")));
		// The result is RESULT_OK with two phrases under EXTRA_RESULTS.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, results);

		ListView list = (ListView) shadowOf(activity.voiceDialog).getView();
		assertEquals(2, list.getAdapter().getCount());
		// Picking position 1 searches "world" with the default engine and closes the dialog.
		list.performItemClick(null, 1, 1);
		assertEquals("http://www.google.com.hk/m?q=world", url(activity));
		assertTrue(!activity.voiceDialog.isShowing());
	}
}
