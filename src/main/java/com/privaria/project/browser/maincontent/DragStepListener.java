/*
 * Receives drag step codes; code 0 carries the new page.
 */
package com.privaria.project.browser.maincontent;

public interface DragStepListener {
	
	public void onDragStep(int pos, int index);
	
}
