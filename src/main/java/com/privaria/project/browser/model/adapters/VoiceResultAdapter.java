/*
 * Shows each recognizer result string as one row, inflating the browser_voiceresult layout by name
 * and reusing rows the list hands back.
 */
package com.privaria.project.browser.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privaria.project.browser.utils.ApplicationUtils;

import java.util.List;

/**
 * The recognizer's results, one browser_voiceresult line each.
 */
public class VoiceResultAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> results;

	public VoiceResultAdapter(Context context, List<String> results) {
		this.context = context;
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout is looked up by name at run time, and its root must be a TextView, as the
			// cast below assumes.
			convertView = LayoutInflater.from(context).inflate(ApplicationUtils.getResId("layout",
					"browser_voiceresult", context.getPackageName()), parent, false);
		}
		((TextView) convertView).setText(results.get(position));
		return convertView;
	}
}
