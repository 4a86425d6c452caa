package com.privaria.project.browser.ui.activities;

/**
 * How the user switches windows: the buttons, a fling, or both (GeneralSwitchTabMethod).
 */
enum SwitchTabsMethod {
	BUTTONS, FLING, BOTH
}
