/*
 * Serializable description of one segment of a video: its start time within the whole video,
 * title, duration, play URL, checksum and byte size. VideoInfo collects these in call order
 * through addSection.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import java.io.Serializable;

public class VideoInfo$Section implements Serializable {

	private static final long serialVersionUID = -1;

	private int startTime;// 当前分片在总视频中的起始时间
	private String title;// 当前分片名称
	/**
	 * A double, unlike the int startTime, so fractional segment lengths are kept.
	 */
	private double duration;// 当前分片时长
	private String url; // 当前分片PlayUrl
	private String checksum; // 分片文件的校验字符串
	private int size;// 当前分片文件字节数

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
