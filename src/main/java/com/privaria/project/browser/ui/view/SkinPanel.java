package com.privaria.project.browser.ui.view;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.privaria.project.browser.maincontent.ColorAdapter;
import com.privaria.project.browser.ui.activities.MainActivity;
import com.privaria.project.browser.utils.ApplicationUtils;
import com.privaria.project.browser.utils.Constants;

/**
 * Home page of colour cubes: a tap stores the colour's name as SkinColor and recolours the home
 * pages.
 */
public class SkinPanel extends LinearLayout implements AdapterView.OnItemClickListener {

	private final Context context;

	public SkinPanel(Context context) {
		super(context);
		this.context = context;
		String packageName = context.getPackageName();
		View content = LayoutInflater.from(context).inflate(
				ApplicationUtils.getResId("layout", "browser_change_skin", packageName), null);
		GridView grid = (GridView) content.findViewById(ApplicationUtils.getResId("id",
				"browser_colorGrid", packageName));
		grid.setAdapter(new ColorAdapter(context, Constants.getChooseCubeResIds(context)));
		grid.setOnItemClickListener(this);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// At start the panel shows the stored colour, as the grids' adapters do.
		setSkinColor((Integer) Constants.createResourceMap(context).get(Constants.defaultColorName));
	}

	/**
	 * Shows the chosen colour's background cube behind the panel.
	 */
	public void setSkinColor(int backgroundRes) {
		setBackgroundResource(backgroundRes);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String colorName = Constants.getColorName(Constants.getBackgroundCubeResIds(context)[position],
				context.getPackageName());
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("SkinColor", colorName).commit();
		((MainActivity) context).applySkinColor();
	}
}
