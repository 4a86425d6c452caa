/*
 * Mutable progress record for one download. Its fields are public, so direct writes and the
 * setters are interchangeable. No code here links progress, size and downloadedsize, so callers
 * must keep them consistent.
 */
package com.privaria.project.browser.download;

public class DownloadStatus {

	/**
	 * Unlike size and downloadedsize, which are int, this long can hold values above
	 * Integer.MAX_VALUE.
	 */
	public long fileSize;
	public int progress;
	public int positionId;
	public int status;
	public int size;
	public int downloadedsize;

	public int getDownloadedsize() {
		return downloadedsize;
	}

	public long getFileSize() {
		return fileSize;
	}

	public int getPositionId() {
		return positionId;
	}

	public int getProgress() {
		return progress;
	}

	public int getSize() {
		return size;
	}

	public int getStatus() {
		return status;
	}

	public void setDownloadedsize(int downloadedsize) {
		this.downloadedsize = downloadedsize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setPositionId(int positionId) {
		this.positionId = positionId;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setSize(int mSize) {
		this.size = mSize;
	}

	public void setStatus(int mStatus) {
		this.status = mStatus;
	}
}
