/*
 * A clickable RelativeLayout that stacks a white TextView, centred, over an ImageView; the icon
 * comes from the layout's android:src attribute, and the setters change the label's text, size and
 * placement later.
 */
package com.privaria.project.browser.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An image button with a text label drawn over its icon, such as the windows count badge.
 */
public class MyImageButton extends RelativeLayout {

	private final ImageView icon;
	private final TextView label;

	public MyImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		icon = new ImageView(context);
		addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// This is not an ImageView, so android:src is read from the raw attributes; without attrs
		// or a src value the icon stays empty.
		int src = attrs == null ? 0 : attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "src", 0);
		if (src != 0) {
			icon.setImageResource(src);
		}
		label = new TextView(context);
		label.setTextColor(Color.WHITE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The label is added after the icon, so it is drawn on top of it.
		params.addRule(CENTER_IN_PARENT);
		addView(label, params);
	}

	public void setLabel(String text) {
		label.setText(text);
	}

	public void setIconResource(int resId) {
		icon.setImageResource(resId);
	}

	public void setLabelSize(float size) {
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setLabelLayoutParams(RelativeLayout.LayoutParams params) {
		label.setLayoutParams(params);
	}
}
