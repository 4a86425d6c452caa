/*
 * Binds ShortcutItem entries to rows that each have an icon, a title and a background. Filled rows
 * all share one background resource, read from Constants' resource map at construction and
 * replaceable through setBackgroundRes. Views found at inflation are kept in a TextIconHolder set
 * as the row's tag and reused when the row is recycled.
 */
package com.privaria.project.browser.maincontent;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privaria.project.browser.utils.ApplicationUtils;
import com.privaria.project.browser.utils.Constants;

import java.util.ArrayList;
import java.util.Map;

public class TextIconAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	private TextIconHolder holder;
	private int backgroundRes;
	
	public TextIconAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		
		Map<?, ?> resourceMap = Constants.createResourceMap(this.context);
		// The map value is cast to Integer and unboxed, so a missing entry throws
		// NullPointerException here.
		backgroundRes = (Integer) resourceMap.get(Constants.defaultColorName);
	}
	
	/**
	 * Affects only rows bound after this call; rows already on screen keep the old background
	 * until they are rebound.
	 */
	public void setBackgroundRes(int backgroundRes) {
		this.backgroundRes = backgroundRes;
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
		
		if (convertView == null) {
			holder = new TextIconHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					ApplicationUtils.getResId("layout", "browser_item_new", pkgName),
					null);
			
			holder.backLayout = (RelativeLayout) convertView.findViewById(
					ApplicationUtils.getResId("id", "browser_rlBack", pkgName));
			holder.titleView = (TextView) convertView.findViewById(
					ApplicationUtils.getResId("id", "browser_tvTitle", pkgName));
		} else {
			// A recycled row reuses its holder, with the title and background views found when the
			// row was first inflated.
			holder = (TextIconHolder) convertView.getTag();
		}
		// The icon view is looked up again on every call, whether the row is new or recycled.
		holder.iconView = (ImageView) convertView.findViewById(
				ApplicationUtils.getResId("id", "browser_ivIcon", pkgName));
		
		// When iconRes is 0 the row is left blank, as a new row is, so a recycled row drops the
		// earlier item's icon, background and title.
		if (((ShortcutItem) (items.get(position))).getIconRes() != 0) {
			holder.iconView.setBackgroundResource(((ShortcutItem)(items.get(position))).getIconRes());
			holder.backLayout.setBackgroundResource(backgroundRes);
			
			// Black is set only for filled rows, so blank rows keep whatever text colour the title
			// already had.
			holder.titleView.setTextColor(Color.BLACK);
			holder.titleView.setText(((ShortcutItem) (items.get(position))).getTitle());
		} else {
			holder.iconView.setBackgroundResource(0);
			holder.backLayout.setBackgroundResource(0);
			holder.titleView.setText(null);
		}

		convertView.setTag(holder);
		
		return convertView;
	}
}
