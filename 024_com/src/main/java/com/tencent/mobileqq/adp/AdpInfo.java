/*
 * Plain data holder for one ad entry, filled either from a stored database row by
 * AdpQueryMgr.convertFromCursor or from a server reply by AdpQueryThread.convertAdp, then read
 * when deciding whether and where to show it.
 */
package com.tencent.mobileqq.adp;

public class AdpInfo {
	public String product;
	public String title;
	public String content;
	public String wapUrl;
	/**
	 * filePath and picUrl hold parallel lists joined with ';', one cached-file name per picture
	 * URL.
	 */
	String filePath;
	/**
	 * An id of -1 marks the entry invalid in both isAdpValid checks.
	 */
	int id;
	String picUrl;
	/**
	 * Compared against the current time in whole seconds since the epoch; a smaller value means
	 * the entry has expired and its row is deleted.
	 */
	int endDate;
	/**
	 * Expected to be exactly 24 characters, one per hour of the day, where '1' allows display
	 * during that hour.
	 */
	String displayHours;
	int intervalTime;
	long accessTime;
	/**
	 * Position 2 requires picture URLs and file paths, position 6 is shown as a notification, and
	 * position 7 opens the authorization screen.
	 */
	int pos;
	int showType;

	public final int getPos() {
		return pos;
	}

	public final void setPos(int pos) {
		this.pos = pos;
	}

	private int getShowType() {
		return showType;
	}

	public final void setShowType(int showType) {
		this.showType = showType;
	}

	public final String getProduct() {
		return product;
	}

	public final void setProduct(String product) {
		this.product = product;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getPicUrl() {
		return picUrl;
	}

	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public final String getWapUrl() {
		return wapUrl;
	}

	public final void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final int getEndDate() {
		return endDate;
	}

	public final void setEndDate(int endDate) {
		this.endDate = endDate;
	}

	public final String getDisplayHours() {
		return displayHours;
	}

	public final void setDisplayHours(String displayHours) {
		this.displayHours = displayHours;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getIntervalTime() {
		return intervalTime;
	}

	public final void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	private long getAccessTime() {
		return accessTime;
	}

	public final void setAccessTime(long accessTime) {
		this.accessTime = accessTime;
	}

}
