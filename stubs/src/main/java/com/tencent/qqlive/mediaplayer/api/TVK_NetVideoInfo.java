/*
 * Stands in for the video player SDK's network video info (the app maker's SDK, not served by any
 * registry). Nothing is fetched from the network here, so it holds only what is set on it.
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.ArrayList;

public class TVK_NetVideoInfo {
	private String vid;
	private String title;
	private long duration;
	private final ArrayList<RecommadInfo> recommadList = new ArrayList<RecommadInfo>();

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public ArrayList<RecommadInfo> getRecommadInfos() {
		return recommadList;
	}

	/** A video the player recommends after this one. */
	public static class RecommadInfo {
		private String id;
		private String title;
		private String imgUrl;

		public String getID() {
			return id;
		}

		public void setID(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
	}
}
