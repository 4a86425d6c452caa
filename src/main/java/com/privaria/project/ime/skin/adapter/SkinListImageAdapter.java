/*
 * Supplies the views for a list of skins, each row showing a SkinBean's image and name, plus a
 * marker that is visible only when that bean's isskin flag is set. The adapter keeps the caller's
 * list by reference, and getView reads it again for each position, reusing a recycled row view
 * when one is passed in.
 */
package com.privaria.project.ime.skin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privaria.project.ime.R;
import com.privaria.project.ime.skin.SkinBean;
import com.privaria.project.ime.utils.LOG;

import java.util.List;

public class SkinListImageAdapter extends BaseAdapter {
	private static final boolean DBG = true;
	private String TAG = SkinListImageAdapter.class.getSimpleName();
	private Context mContext;
	private LayoutInflater mInflater;
	private List<SkinBean> list;

	public SkinListImageAdapter(Context c, List<SkinBean> list) {
		this.mContext = c;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows, and both cases are logged.
		if (list != null && list.size() >= 1) {
			return list.size();
		}
		LOG.d(true, TAG, "adapter List IS NULL");
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the SkinBean, so callers who need the bean must
		// index the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a null or empty list, the passed convertView is returned unchanged, and it may be
		// null.
		if (list != null && list.size() > 0) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_skin, null);
			}
			ImageView skin_normal = (ImageView) convertView.findViewById(R.id.img_skin_normal);
			ImageView skin_selected = (ImageView) convertView.findViewById(R.id.img_skin_selected);
			TextView skin_name = (TextView) convertView.findViewById(R.id.skin_name);
			skin_normal.setBackgroundResource(list.get(position).imageId);
			skin_name.setText(list.get(position).skinName);
			// Both branches set the visibility because a recycled row keeps the marker state from
			// the bean it showed before.
			if (list.get(position).isskin) {
				skin_selected.setVisibility(View.VISIBLE);
			} else {
				skin_selected.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}
