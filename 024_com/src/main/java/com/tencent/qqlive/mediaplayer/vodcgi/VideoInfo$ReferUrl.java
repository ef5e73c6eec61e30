/*
 * Serializable description of one candidate playback URL: main and backup URL, file type, URL
 * type, duration, size, CDN host and an optional HLS node. VideoInfo keeps these in a list but
 * reads only the first entry's CDN host, URL type and HLS node.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import java.io.Serializable;

public class VideoInfo$ReferUrl implements Serializable {

	private static final long serialVersionUID = -1;

	private String url;// 文件url
	private String backupUrl; // 文件备用url
	private int type;// 文件类型
	private int urlType;// Url类型
	private int duration;
	private int fileSize;
	private String cdnHost;// host
	/**
	 * Optional; when set, VideoInfo.getFullUrl appends its title to cdnHost.
	 */
	private VideoInfo$HlsNode hls;

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBackupUrl() {
		return backupUrl;
	}

	public void setBackupUrl(String backupUrl) {
		this.backupUrl = backupUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCdnHost() {
		return cdnHost;
	}

	public void setCdnHost(String cdnHost) {
		this.cdnHost = cdnHost;
	}

	public int getUrlType() {
		return urlType;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}

	public VideoInfo$HlsNode getHls() {
		return hls;
	}

	public void setHls(VideoInfo$HlsNode hls) {
		this.hls = hls;
	}
}
