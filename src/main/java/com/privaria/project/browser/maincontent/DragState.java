/*
 * Static fields shared by DragGrid and its listeners, so all grids see the same flags and
 * counters. The metrics stay 0 until assigned.
 */
package com.privaria.project.browser.maincontent;

public class DragState {
	
	public static boolean dragActive = false;
	public static boolean pageChanging = false;
	public static boolean reorderPending = false;
	
	public static int screenHeight = 0;
	public static int pageWidth = 0;
	public static float density = 0;
	
	public static int lastPosition = 0;
	public static int lastDragPosition = 0;
	public static int currentPage = 0;
	public static int pageCount = 0;
	
	public DragState() {
		
	}
}
