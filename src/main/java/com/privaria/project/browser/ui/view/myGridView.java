/*
 * A GridView subclass that adds nothing; its two-argument constructor lets layout XML inflate it.
 */
package com.privaria.project.browser.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class myGridView extends GridView {

	public myGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
