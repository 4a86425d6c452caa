/*
 * Called by DragGrid when an item is dropped after turning pages.
 */
package com.privaria.project.browser.maincontent;

public interface ReorderListener {
	
	public void onReorder(int from, int to, int page);
	
}
