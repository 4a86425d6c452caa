/*
 * Shows the skin colours in a grid and, on a pick, stores the chosen colour's name in the default
 * preferences before returning to the caller.
 */
package com.privaria.project.browser.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.privaria.project.browser.maincontent.ColorAdapter;
import com.privaria.project.browser.utils.ApplicationUtils;
import com.privaria.project.browser.utils.Constants;

/**
 * Skin chooser: picking a colour stores its name as SkinColor and finishes with RESULT_OK; Back
 * leaves without a change.
 */
public class ChangeSkinActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String packageName = getPackageName();
		setContentView(ApplicationUtils.getResId("layout", "browser_change_skin", packageName));
		GridView grid = (GridView) findViewById(ApplicationUtils.getResId("id", "browser_colorGrid",
				packageName));
		grid.setAdapter(new ColorAdapter(this, Constants.getChooseCubeResIds(this)));
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid shows the choose-cube images, but the stored name comes from the
		// background-cube array at the same position, so the two arrays must stay in the same
		// order.
		String colorName = Constants.getColorName(Constants.getBackgroundCubeResIds(this)[position],
				getPackageName());
		// commit() writes synchronously, so the caller already sees the new SkinColor when it gets
		// RESULT_OK.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString("SkinColor", colorName)
				.commit();
		setResult(RESULT_OK);
		finish();
	}
}
