/*
 * Feeds an adapter view one cell per entry of an int array, and each cell shows its entry as a
 * background resource. The cell's ImageView is kept in a ColorHolder stored as the view's tag, so
 * recycled cells skip findViewById.
 */
package com.privaria.project.browser.maincontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privaria.project.browser.utils.ApplicationUtils;

public class ColorAdapter extends BaseAdapter {
	
	private Context context;
	private int[] colors;
	private ColorHolder holder;
	
	public ColorAdapter(Context context, int[] colors) {
		this.context = context;
		this.colors = colors;
	}
	
	@Override
	public int getCount() {
		return colors.length;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the boxed resource id (an Integer), not a view.
		return colors[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String pkgName = context.getPackageName();
		
		if (convertView == null) {
			holder = new ColorHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					ApplicationUtils.getResId("layout", "browser_item_color", pkgName), null);
			holder.colorView = (ImageView) convertView.findViewById(
					ApplicationUtils.getResId("id", "browser_ivColor", pkgName));
			holder.colorView.setBackgroundResource(colors[position]);
			
			convertView.setTag(holder);
		} else {
			holder = (ColorHolder) convertView.getTag();
			// A recycled cell last showed some other position's colour, so this position's colour
			// must be set again here.
			holder.colorView.setBackgroundResource(colors[position]);
			
			convertView.setTag(holder);
		}
		
		return convertView;
	}

}
