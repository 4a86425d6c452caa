/*
 * Click handler for mode 3 site grids. It opens a fixed address per cell at once, with no
 * animation, through SiteGridLayout.openUrl.
 */
package com.privaria.project.browser.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class ShoppingClickListener implements AdapterView.OnItemClickListener {

	final SiteGridLayout owner;

	ShoppingClickListener(SiteGridLayout base) {
		owner = base;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 to 23 each have an address, and a grid with more cells shows a toast for the
		// rest. Unlike WaveThenOpenListener, the page opens at the moment of the tap, not after an
		// animation ends. Adding a cell means adding a case here at its adapter position.
		switch (position) {
		case 0:
			owner.openUrl("http://www.taobao.com");
			break;
		case 1:
			owner.openUrl("http://www.tmall.com");
			break;
		case 2:
			owner.openUrl("http://m.360buy.com/");
			break;
		case 3:
			owner.openUrl("http://www.vancl.com");
			break;
		case 4:
			owner.openUrl("http://www.elong.com");
			break;
		case 5:
			owner.openUrl("http://www.lashou.com");
			break;
		case 6:
			owner.openUrl("http://www.suning.com");
			break;
		case 7:
			owner.openUrl("http://www.dianping.com");
			break;
		case 8:
			owner.openUrl("http://www.ganji.com");
			break;
		case 9:
			owner.openUrl("http://www.tuniu.com");
			break;
		case 10:
			owner.openUrl("http://www.yihaodian.com");
			break;
		case 11:
			owner.openUrl("http://www.qunar.com");
			break;
		case 12:
			owner.openUrl("http://www.51job.com");
			break;
		case 13:
			owner.openUrl("http://m.dangdang.com");
			break;
		case 14:
			owner.openUrl("http://wap.meilishuo.com");
			break;
		case 15:
			owner.openUrl("http://m.mogujie.com");
			break;
		case 16:
			owner.openUrl("http://wap.jiayuan.com");
			break;
		case 17:
			owner.openUrl("http://m.soufun.com/");
			break;
		case 18:
			owner.openUrl("http://m.tuan800.com");
			break;
		case 19:
			owner.openUrl("http://caipiao.163.com/m");
			break;
		case 20:
			owner.openUrl("http://m.ctrip.com");
			break;
		case 21:
			owner.openUrl("http://www.amazon.cn");
			break;
		case 22:
			owner.openUrl("http://wap.zhaopin.com");
			break;
		case 23:
			owner.openUrl("http://3g.zol.com.cn");
			break;
		default:
			// owner.context is the Context the layout was built with. openUrl casts the same field
			// to MainActivity, so a page load needs that Context to be a MainActivity.
			Toast.makeText(owner.context, "尚未添加链接",5).show();
			break;
		};
	}
}
