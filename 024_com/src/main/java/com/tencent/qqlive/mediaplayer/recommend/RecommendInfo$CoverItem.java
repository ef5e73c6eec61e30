/*
 * Holds one recommended cover entry as a Serializable value, with each field written through its
 * own setter without checks, so null strings and any long values are stored exactly as given.
 */
package com.tencent.qqlive.mediaplayer.recommend;

import java.io.Serializable;

public class RecommendInfo$CoverItem implements Serializable {
	/**
	 * A fixed serial version lets serialized instances still be read after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 6444997356702399328L;
	private String algInfo;
	private String coverId;
	private boolean danmuEnabled;
	/**
	 * Both flags start false explicitly, and danmuEnabled gets the same false default from Java
	 * field initialization.
	 */
	private boolean coverFlag = false;
	private boolean hasTagParam = false;
	private long playCount;
	private String picUrl;
	private String playUrl;
	private String targetId;
	private long timeLong;
	private String title;
	private String vid;

	public void setHasTagParam(boolean hasTagParam) {
		this.hasTagParam = hasTagParam;
	}

	public void setCoverId(String coverId) {
		this.coverId = coverId;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setTimeLong(long timeLong) {
		this.timeLong = timeLong;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPlayCount(long playCount) {
		this.playCount = playCount;
	}

	public void setAlgInfo(String algInfo) {
		this.algInfo = algInfo;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setDanmuEnabled(boolean danmuEnabled) {
		this.danmuEnabled = danmuEnabled;
	}
}
