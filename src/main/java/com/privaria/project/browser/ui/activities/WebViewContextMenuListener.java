/*
 * Builds a page's long-press menu from the web view's hit test and runs the picked item.
 * onCreateContextMenu stores the hit's extra in a field and adds items whose ids are the shared
 * constants. onMenuItemClick reads that field back, so a click always acts on the target of the
 * latest menu built.
 */
package com.privaria.project.browser.ui.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.privaria.project.browser.utils.ApplicationUtils;

/**
 * Long-press menu of a page: on a link, open, open in a new window, copy, share or download its
 * address; on an image, view, download, copy or share its address; on an email address, send or
 * copy it.
 */
final class WebViewContextMenuListener implements View.OnCreateContextMenuListener,
		MenuItem.OnMenuItemClickListener {

	/**
	 * COPY, SHARE and DOWNLOAD appear for several hit types with different titles but the same
	 * action.
	 */
	static final int OPEN = 1, OPEN_NEW_TAB = 2, COPY = 3, SHARE = 4, DOWNLOAD = 5, VIEW_IMAGE = 6,
			SEND_EMAIL = 7;

	final MainActivity owner;
	/**
	 * Set on each menu build and read on click; it keeps the previous menu's value when a hit has
	 * no extra.
	 */
	private String extra;

	WebViewContextMenuListener(MainActivity base) {
		owner = base;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		WebView.HitTestResult result = ((WebView) v).getHitTestResult();
		// With no hit or no extra, no items are added, so no menu shows.
		if (result == null || result.getExtra() == null) {
			return;
		}
		extra = result.getExtra();
		int type = result.getType();
		// Image links get the link items, not the image ones.
		if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE
				|| type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			add(menu, OPEN, "browser_Main_MenuOpen");
			add(menu, OPEN_NEW_TAB, "browser_Main_MenuOpenNewTab");
			add(menu, COPY, "browser_Main_MenuCopyLinkUrl");
			add(menu, SHARE, "browser_Main_MenuShareLinkUrl");
			add(menu, DOWNLOAD, "browser_Main_MenuDownload");
		} else if (type == WebView.HitTestResult.IMAGE_TYPE) {
			add(menu, VIEW_IMAGE, "browser_Main_MenuViewImage");
			add(menu, DOWNLOAD, "browser_Main_MenuDownloadImage");
			add(menu, COPY, "browser_Main_MenuCopyImageUrl");
			add(menu, SHARE, "browser_Main_MenuShareImageUrl");
		} else if (type == WebView.HitTestResult.EMAIL_TYPE) {
			add(menu, SEND_EMAIL, "browser_Main_MenuSendEmail");
			add(menu, COPY, "browser_Main_MenuCopyEmailUrl");
		}
	}

	private void add(ContextMenu menu, int id, String title) {
		menu.add(0, id, 0, ApplicationUtils.getResId("string", title, owner.getPackageName()))
				.setOnMenuItemClickListener(this);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case OPEN:
			case VIEW_IMAGE:
				owner.loadUrl(extra, false);
				break;
			case OPEN_NEW_TAB:
				// The new window is added before the load, so the address loads into whichever
				// window is current afterwards.
				owner.addNewTab(false);
				owner.loadUrl(extra, false);
				break;
			case COPY:
				ClipboardManager clipboard = (ClipboardManager) owner
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText(extra, extra));
				Toast.makeText(owner, ApplicationUtils.getResId("string",
						"browser_Commons_UrlCopyToastMessage", owner.getPackageName()),
						Toast.LENGTH_SHORT).show();
				break;
			case SHARE:
				Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
						.putExtra(Intent.EXTRA_TEXT, extra);
				owner.startActivity(Intent.createChooser(share, owner.getString(ApplicationUtils
						.getResId("string", "browser_Main_ShareChooserTitle", owner.getPackageName()))));
				break;
			case DOWNLOAD:
				// Only the address is known here, so disposition, file name and mime type are null
				// and the length is 0.
				owner.startDownload(extra, null, null, null, 0);
				break;
			case SEND_EMAIL:
				// A bare address gets the mailto: prefix; one that already has it is passed on as
				// is.
				owner.openExternalUrl(extra.startsWith("mailto:") ? extra : "mailto:" + extra);
				break;
			default:
				// Unknown ids return false, so the click is not consumed.
				return false;
		}
		return true;
	}
}
