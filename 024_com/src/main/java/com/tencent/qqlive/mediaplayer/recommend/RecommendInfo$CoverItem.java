/*
 * Serializable holder for one recommended cover entry, filled field by field through setters while
 * RecommendInfo parses each element of a cover_info array.
 */
package com.tencent.qqlive.mediaplayer.recommend;

import java.io.Serializable;

public class RecommendInfo$CoverItem implements Serializable {
	/**
	 * The fixed serialVersionUID keeps stored instances readable while the fields stay compatible;
	 * changing it makes earlier serialized objects fail to deserialize.
	 */
	private static final long serialVersionUID = 6444997356702399328L;
	private String algInfo;
	private String coverId;
	/**
	 * The parser sets this true only when c_danmu_status equals 1.
	 */
	private boolean danmuEnabled;
	private boolean coverFlag = false;
	/**
	 * Stays false unless the parser finds a non-empty tag_1 param; the parser never sets it back
	 * to false.
	 */
	private boolean hasTagParam = false;
	/**
	 * Parsed with optLong, so a missing vv leaves 0; timeLong behaves the same way.
	 */
	private long playCount;
	private String picUrl;
	private String playUrl;
	private String targetId;
	private long timeLong;
	private String title;
	private String vid;

	public void setHasTagParam(boolean paramBoolean) {
		this.hasTagParam = paramBoolean;
	}

	public void setCoverId(String paramString) {
		this.coverId = paramString;
	}

	public void setVid(String paramString) {
		this.vid = paramString;
	}

	public void setPicUrl(String paramString) {
		this.picUrl = paramString;
	}

	public void setPlayUrl(String paramString) {
		this.playUrl = paramString;
	}

	public void setTimeLong(long paramLong) {
		this.timeLong = paramLong;
	}

	public void setTitle(String paramString) {
		this.title = paramString;
	}

	public void setPlayCount(long paramLong) {
		this.playCount = paramLong;
	}

	public void setAlgInfo(String paramString) {
		this.algInfo = paramString;
	}

	public void setTargetId(String paramString) {
		this.targetId = paramString;
	}

	public void setDanmuEnabled(boolean paramBoolean) {
		this.danmuEnabled = paramBoolean;
	}
}
