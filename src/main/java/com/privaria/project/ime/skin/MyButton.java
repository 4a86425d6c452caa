/*
 * Button subclass whose constructors simply pass through to Button. Its one added method builds a
 * three-state background from PNG files in the skin directory, where each name is given without
 * its extension.
 */
package com.privaria.project.ime.skin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.privaria.project.ime.utils.Common;

public class MyButton extends Button{

		public MyButton(Context context)
		{
			
			super(context);
		}

		public MyButton(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
		}

		public MyButton(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		// 用皮肤目录下的图片生成按钮的状态背景：按下、获得焦点、默认
		public StateListDrawable setbg(String mynormal, String mypressed,
				String Myselected)
		{
			StateListDrawable bg = new StateListDrawable();
			Drawable normal = BitmapDrawable.createFromPath(Common.SKIN_TARGETDIR
					+ mynormal + ".png");
			Drawable selected;
			// When no focused image name is given, the pressed image is reused for the focused
			// state, so only two files are needed.
			if (Myselected != null)
			{
				selected = BitmapDrawable.createFromPath(Common.SKIN_TARGETDIR
						+ Myselected + ".png");
			}
			else
				selected = BitmapDrawable.createFromPath(Common.SKIN_TARGETDIR
						+ mypressed + ".png");
			Drawable pressed = BitmapDrawable.createFromPath(Common.SKIN_TARGETDIR
					+ mypressed + ".png");
			
			// StateListDrawable uses the first matching state in the order they were added, so
			// pressed must come before focused and the empty-state default must be last; added
			// earlier, the default would match every state.
			bg.addState(View.PRESSED_ENABLED_STATE_SET, pressed);

			bg.addState(View.FOCUSED_STATE_SET, selected);
			bg.addState(View.EMPTY_STATE_SET, normal);
			return bg;

		}
	}
