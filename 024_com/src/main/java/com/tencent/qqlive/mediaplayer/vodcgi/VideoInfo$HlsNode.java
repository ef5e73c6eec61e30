/*
 * Serializable holder for one HLS entry. URL and title have getters and setters, while duration
 * and tag can only be set. VideoInfo.getFullUrl appends the title to a CDN host.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import java.io.Serializable;

public class VideoInfo$HlsNode implements Serializable {

	private static final long serialVersionUID = -1;
	private String url;// hls文件url
	private String title; // hls文件名
	@SuppressWarnings("unused")
	private int duration; // hls片段时长
	@SuppressWarnings("unused")
	private String tag; // 该片段编码方式，SD，HD，SHD

	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
