package com.privaria.project.browser.ui.activities;

/**
 * Told by BarsHideTask when the bars-hide delay has passed.
 */
public interface BarsHideCallback {

	void onBarsHidden();
}
