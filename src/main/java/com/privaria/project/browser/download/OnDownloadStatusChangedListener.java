package com.privaria.project.browser.download;

/**
 * Callback for changes of a download task.
 * 
 */
public interface OnDownloadStatusChangedListener {

	/**
	 * event when status of download is changed. 
	 * @param status
	 */
	public void onDownloadStatusChanged(int status);
	
	/**
	 * event when an error happened;
	 * @param errorcode
	 */
	public void onErrorHappened(int errorcode);
	
}
