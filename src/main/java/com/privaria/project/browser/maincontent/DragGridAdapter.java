/*
 * Builds grid cells from IconItem entries and swaps two entries when a drop is committed. Every
 * getView call inflates a fresh cell, so nothing carries over from recycled views.
 */
package com.privaria.project.browser.maincontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privaria.project.browser.utils.ApplicationUtils;

import java.util.ArrayList;

public class DragGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	private ImageView iconView;

	public DragGridAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Puts each index's item at the other index by inserting, then removing. Example: [A,B,C]
	 * swap(0,2) passes through [C,A,B,C], [C,B,C], [C,B,A,C] to [C,B,A]. Equal indexes leave the
	 * list as it was.
	 */
	public void swap(int a, int b) {
		IconItem second = (IconItem) getItem(b);
		IconItem first = (IconItem) getItem(a);

		items.add(a, second);
		items.remove(a + 1);
		items.add(b, first);
		items.remove(b + 1);

	}
	

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		String pkgName = context.getPackageName();
		
		View v = LayoutInflater.from(context).inflate(ApplicationUtils.getResId("layout", "browser_item", pkgName), null);
		iconView = (ImageView) v.findViewById(ApplicationUtils.getResId("id", "browser_ivBack", pkgName));
		
		// An icon id of 0 keeps the layout's own background.
		if (((IconItem)(items.get(position))).getIconRes() != 0) {
			iconView.setBackgroundResource(((IconItem)(items.get(position))).getIconRes());
		}

		return v;
	}
}
