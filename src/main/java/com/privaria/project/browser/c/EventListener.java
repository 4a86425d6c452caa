/*
 * Callback that EventDispatcher calls with each event's type and data.
 */
package com.privaria.project.browser.c;

public interface EventListener {

	public void onEvent(String type, Object data);

}
