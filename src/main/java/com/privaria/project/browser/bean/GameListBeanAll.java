/*
 * Holds one game entry as a plain serializable bean: ids, display texts, paths for the emulator
 * config, template config and download, the start activity, a last-play time, a price and an
 * operation type. Each field has a getter and a setter that copy the value with no check or
 * conversion. A field that was never set keeps the Java default: 0 for the numbers, 0.0 for the
 * price and null for the strings. Callers build an entry by calling setters in any order and then
 * read it back, for example after passing it through serialization.
 */
package com.privaria.project.browser.bean;

import java.io.Serializable;

public class GameListBeanAll implements Serializable {
	private int id;
	private int categoryId;
	private String name;
	private String resolution2;
	private String resolution1;
	private String introduction;
	private String details;
	private String howtoplay;
	private String configurl;//模拟器游戏配置文件路径
	private String packagename;
	private String activityname;//安卓游戏的首页activity路径
	private String tplconurl;//模拟器模板配置文件路径
	private String downloadurl;//游戏下载路径
	/**
	 * A long, so values past the int range fit; the code assigns it no unit, and it reads 0 until
	 * setLastplaytime is called.
	 */
	private long lastplaytime;
	/**
	 * Stored as a double, so a price such as 0.1 is held in binary and may need rounding before
	 * display.
	 */
	private double goodsPrice;
	/**
	 * Only stored and returned here; no constants in this class give meaning to its values.
	 */
	private int operationtype;
	
	
	public String getTplconurl() {
		return tplconurl;
	}
	public String getDownloadurl() {
		return downloadurl;
	}
	public int getOperationtype() {
		return operationtype;
	}
	public int getId() {
		return id;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public String getName() {
		return name;
	}
	public String getResolution1() {
		return resolution1;
	}
	public String getResolution2() {
		return resolution2;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getDetails() {
		return details;
	}
	public String getHowtoplay() {
		return howtoplay;
	}
	public String getConfigurl() {
		return configurl;
	}
	public long getLastplaytime() {
		return lastplaytime;
	}
	public double getGoodsPrice() {
		return goodsPrice;
	}
	public String getActivityname() {
		return activityname;
	}
	public String getPackagename() {
		return packagename;
	}
	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public void setConfigurl(String configurl) {
		this.configurl = configurl;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public void setHowtoplay(String howtoplay) {
		this.howtoplay = howtoplay;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public void setLastplaytime(long lastplaytime) {
		this.lastplaytime = lastplaytime;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOperationtype(int operationtype) {
		this.operationtype = operationtype;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public void setResolution1(String resolution1) {
		this.resolution1 = resolution1;
	}
	public void setResolution2(String resolution2) {
		this.resolution2 = resolution2;
	}
	public void setTplconurl(String tplconurl) {
		this.tplconurl = tplconurl;
	}

}
