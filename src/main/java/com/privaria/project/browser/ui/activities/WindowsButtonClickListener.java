package com.privaria.project.browser.ui.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.privaria.project.browser.entity.WindowTab;
import com.privaria.project.browser.ui.view.WindowsDialog;
import com.privaria.project.browser.utils.Common;

final class WindowsButtonClickListener implements View.OnClickListener {

	final MainActivity owner;

	WindowsButtonClickListener(MainActivity base) {
		owner = base;
	}

	/**
	 * Records the shown window's thumbnail at the current index, then opens the windows dialog. A
	 * window not yet recorded (one opened by addNewTab) gets its page as last laid out, so each
	 * window has its entry at its own index.
	 */
	@Override
	public void onClick(View v) {
		for (int i = Common.historyList.size(); i < owner.getWebViews().size() - 1; i++) {
			Common.historyList.add(thumbnail(owner.tabFlipper.getChildAt(i + 1)));
		}
		Common.historyList.set(Common.currentTabIndex, thumbnail(owner.tabFlipper.getCurrentView()));
		owner.setTabCountBadge(Common.historyList.size());
		owner.windowsPopup = new WindowsDialog(owner);
		owner.windowsPopup.show();
	}

	private WindowTab thumbnail(View page) {
		Bitmap thumbnail = Bitmap.createBitmap(Math.max(1, page.getWidth() / 2),
				Math.max(1, page.getHeight() / 2), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(thumbnail);
		canvas.scale(0.5f, 0.5f);
		page.draw(canvas);
		return new WindowTab(new BitmapDrawable(owner.getResources(), thumbnail));
	}
}
