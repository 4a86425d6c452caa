/*
 * Opens a fixed address for a grid cell once that cell's wave animation ends. WaveThenOpenListener
 * creates one of these for each click and passes the clicked position. The link is reached through
 * owner.owner, the SiteGridLayout, whose openUrl loads it in MainActivity.
 */
package com.privaria.project.browser.ui.view;

import android.view.animation.Animation;
import android.widget.Toast;

import com.privaria.project.browser.ui.activities.MainActivity;

final class LinkAnimationListener implements Animation.AnimationListener {

	final WaveThenOpenListener owner;
	/**
	 * The grid position captured at click time; it picks the case in onAnimationEnd.
	 */
	private final int position;
	
	LinkAnimationListener(WaveThenOpenListener base, int targetPos) {
		owner = base;
		position = targetPos;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Positions 0 to 23 each map to one address, and any other position shows a toast instead.
		// A cell added to the grid beyond 23 needs a new case here, or it falls to the default.
		switch (position) {
		case 0:
			owner.owner.openUrl("http://home.browser-vendor.example");
			break;
		case 1:
			owner.owner.openUrl("http://cdn.browser-vendor.example/downloads/app.apk");
			break;
		case 2:
			// Cases 2 and 8 open the same page and differ only in the channel parameter.
			owner.owner.openUrl("http://talk.partner.example/login.php?channel=0&cid=YOUR_CHANNEL_ID&key=");
			break;
		case 3:
			owner.owner.openUrl("http://weibo.cn");
			break;
		case 4:
			owner.owner.openUrl("http://t.qq.com/");
			break;
		case 5:
			owner.owner.openUrl("http://3g.163.com/x");
			break;
		case 6:
			owner.owner.openUrl("http://image.baidu.com/");
			break;
		case 7:
			owner.owner.openUrl("http://3g.gfan.com/");
			break;
		case 8:
			owner.owner.openUrl("http://talk.partner.example/login.php?channel=2&cid=YOUR_CHANNEL_ID&key=");
			break;
		case 9:
			owner.owner.openUrl("http://m.mail.163.com");
			break;
		case 10:
			owner.owner.openUrl("http://m.dbank.com");
			break;
		case 11:
			owner.owner.openUrl("http://m.renren.com");
			break;
		case 12:
			owner.owner.openUrl("http://m.baidu.com");
			break;
		case 13:
			owner.owner.openUrl("http://3g.sina.com.cn");
			break;
		case 14:
			owner.owner.openUrl("http://3g.tianya.cn");
			break;
		
		case 15:
			owner.owner.openUrl("http://3g.cn");
			break;
		case 16:
			owner.owner.openUrl("http://www.wandoujia.com");
			break;
		case 17:
			owner.owner.openUrl("http://wap.duowan.com");
			break;
		case 18:
			owner.owner.openUrl("http://m.douban.com");
			break;
		case 19:
			owner.owner.openUrl("http://www.duomi.com");
			break;
		case 20:
			owner.owner.openUrl("http://qzone.qq.com");
			break;
		case 21:
			owner.owner.openUrl("http://www.cntv.cn");
			break;
		case 22:
			owner.owner.openUrl("http://www.iqiyi.com");
			break;
		case 23:
			owner.owner.openUrl("http://www.youku.com");
			break;
		default:
			// The cast requires the layout to have been built with a MainActivity context, or it
			// throws ClassCastException.
			Toast.makeText((MainActivity) owner.owner.context, "尚未添加链接",5).show();
			break;
		};
		
	}

	/**
	 * Only the end of the animation acts; start and repeat do nothing.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
