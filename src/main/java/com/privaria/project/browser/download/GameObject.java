/*
 * Holds one download record as plain fields with getters and setters; GameDB copies each field to
 * and from its column, so every row it reads or writes passes through this shape.
 */
package com.privaria.project.browser.download;

public class GameObject {
	/**
	 * Starts at 6, one of the two status values GameDB's getDownloading and queryUnfinish select.
	 */
	private int downloadstatus = 6;
	private int size, gameposition, id, downloadedsize, downloadtime;
	private String name, url, downloadpath;

	/**
	 * Sets downloadstatus exactly as setDownloadstatus does.
	 */
	public void cursor(int downloadstatus) {
		this.downloadstatus = downloadstatus;
	}

	public int getDownloadedsize() {
		return downloadedsize;
	}

	public String getDownloadpath() {
		return downloadpath;
	}

	public int getDownloadstatus() {
		return downloadstatus;
	}

	public int getDownloadtime() {
		return downloadtime;
	}

	public int getGameposition() {
		return gameposition;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}

	public void setDownloadedsize(int downloadedsize) {
		this.downloadedsize = downloadedsize;
	}

	public void setDownloadpath(String downloadpath) {
		this.downloadpath = downloadpath;
	}

	public void setDownloadstatus(int downloadstatus) {
		this.downloadstatus = downloadstatus;
	}

	public void setDownloadtime(int downloadtime) {
		this.downloadtime = downloadtime;
	}

	public void setGameposition(int gameposition) {
		this.gameposition = gameposition;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Lists only size, status, downloaded size and time, e.g. "size : 100 downloadstatus : 6
	 * downloadedsize : 40 downloadtime : 0"; the super.toString result is discarded.
	 */
	@Override
	public String toString() {
		super.toString();

		StringBuilder sb = new StringBuilder();

		sb.append("size : " + size).append(
				" downloadstatus : " + downloadstatus).append(
				" downloadedsize : " + downloadedsize).append(
				" downloadtime : " + downloadtime);

		return sb.toString();

	}
}
