/*
 * Keeps one ImageView per window thumbnail and hands those same views to the gallery, so getView
 * never uses convertView. Positions are list indexes and double as item ids. Each view is built
 * when it is added and sized from the screen width.
 */
package com.privaria.project.browser.entity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.privaria.project.browser.entity.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The windows' thumbnails for the cover flow, one image view a window, in window order.
 */
public class CoverFlowAdapter extends BaseAdapter {

	private final Context context;
	private final List<ImageView> views = new ArrayList<ImageView>();

	public CoverFlowAdapter(Context context, List items) {
		this.context = context;
		for (Object item : items) {
			addItem(((TabItem) item).getDrawable());
			// The label becomes the content description of the view just added, which is the last
			// one in the list.
			views.get(views.size() - 1).setContentDescription(((TabItem) item).getLabel());
		}
	}

	public void addItem(Drawable drawable) {
		ImageView view = new ImageView(context);
		view.setImageDrawable(drawable);
		setItemView(view, views.size());
	}

	public void removeItem(int position) {
		// Later views shift down one place, so their positions and ids change.
		views.remove(position);
	}

	public ImageView getItemView(int position) {
		return views.get(position);
	}

	/**
	 * Puts the view at the position, replacing the one there or adding it at the end.
	 */
	public void setItemView(ImageView view, int position) {
		// The view is half the screen wide and one and a half times that tall; on a 720-pixel-wide
		// screen that is 360 by 540.
		int width = context.getResources().getDisplayMetrics().widthPixels / 2;
		view.setLayoutParams(new Gallery.LayoutParams(width, width * 3 / 2));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (position < views.size()) {
			views.set(position, view);
		} else {
			views.add(view);
		}
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return views.get(position);
	}
}
