/*
 * Builds a grid of site cells from an inflated layout and routes cell taps by a mode number given
 * at construction. The constructor makes a TextIconAdapter over the items. createView then
 * inflates the layout, wires the adapter and listeners, and the result is added filling this
 * layout. Mode 1 animates a cell and then opens its link, mode 3 opens links at once, and mode 4
 * ignores taps. Mode 0 and other values keep this class's own onItemClick. openUrl is the common
 * exit that loads pages in MainActivity, and refresh restyles the cells.
 */
package com.privaria.project.browser.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.privaria.project.browser.maincontent.TextIconAdapter;
import com.privaria.project.browser.ui.activities.MainActivity;
import com.privaria.project.browser.utils.ApplicationUtils;

import java.util.ArrayList;

public class SiteGridLayout extends LinearLayout implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * Package-visible so the listener classes can load animations and show toasts with it. openUrl
	 * casts it to MainActivity.
	 */
	Context context;
	private ArrayList items;
	private ArrayList icons;

	private TextIconAdapter adapter;
	private GridView gridView;

	/**
	 * Read only in createView to pick the click listener, so it has no effect once the grid is
	 * built.
	 */
	private int mode;

	public SiteGridLayout(final Context context, ArrayList items,
			ArrayList icons, int mode) {
		super(context);
		this.context = context;
		this.items = items;
		this.icons = icons;
		this.mode = mode;
		// The adapter is created before createView, which hands it to the grid; in the other order
		// the grid would get a null adapter.
		adapter = new TextIconAdapter(this.context, this.items);
		View content = createView();
		if (null != content) {
			addView(content, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
		}
	}

	private View createView() {
		LayoutInflater layoutInfalter = LayoutInflater.from(this.context);
		View titleContent = new View(this.context);
		// The layout and view ids are looked up by name with ApplicationUtils.getResId and the
		// package name, not through R constants.
		View contentContent = layoutInfalter.inflate(ApplicationUtils.getResId(
				"layout", "browser_gamebody", this.context.getPackageName()),
				null);

		gridView = (GridView) contentContent
				.findViewById(ApplicationUtils.getResId("id", "browser_myGrid",
						this.context.getPackageName()));
		gridView.setAdapter(adapter);
		// A transparent selector hides the grid's default highlight on a pressed cell.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// This class registers as the click, long-click and selection listener first. Only the
		// click listener may then be replaced by mode.
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		gridView.setOnItemSelectedListener(this);

		// the mode replaces the default click handling set above
		switch (mode) {
		case 1:
			gridView.setOnItemClickListener(new WaveThenOpenListener(this));
			break;
		case 3:
			gridView.setOnItemClickListener(new ShoppingClickListener(this));
			break;
		case 4:
			gridView.setOnItemClickListener(new NoOpItemClickListener(this));
			break;
		case 0:
			break;
		default:
			break;
		}

		// Set for every mode. It returns false, so touches still reach the grid's click and
		// long-click handling.
		gridView.setOnTouchListener(new NoOpTouchListener(this));

		return contentContent;

	}

	void openUrl(String url) {
		((MainActivity) context).loadUrl(url, false);
	}

	/**
	 * Passes the index to the adapter's setBackgroundRes, then redraws every cell through
	 * notifyDataSetChanged.
	 */
	public void refresh(int index) {
		adapter.setBackgroundRes(index);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Returning false reports the long press as not handled.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	/**
	 * Runs only when the mode keeps this class as the click listener (0 or any unlisted value). It
	 * plays the wave animation on the tapped cell and leaves the follow-up to
	 * ItemClickAnimationListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Animation a = AnimationUtils.loadAnimation(context, ApplicationUtils
				.getResId("anim", "browser_wave_scale",
						this.context.getPackageName()));
		view.startAnimation(a);
		final Intent intent = new Intent(this.context, MainActivity.class);
		// The listener is attached after startAnimation, which is early enough: the animation
		// starts on the next draw, so its callbacks still arrive.
		a.setAnimationListener(new ItemClickAnimationListener(this));
	}
}
