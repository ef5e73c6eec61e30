/*
 * Stands in for the read-in-joy feeds' video player (the maker's video SDK and its renderer, not
 * rebuilt): it takes the video a feed asks to play and keeps it as the one playing, and stops it
 * when the screen pauses, goes to the background or closes. No picture or sound comes out.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import android.app.Activity;

import com.tencent.biz.pubaccount.readinjoy.struct.ReadinjoyVideoReportData;

public class VideoPlayManager {

	/** What a feed passes to play one article's video. */
	public static class VideoPlayParam {
		public String vid;
		public long articleId;
		public int duration;
		public int width;
		public int height;
		public String coverUrl;
		public ReadinjoyVideoReportData reportData;
		public String thirdIcon;
		public String thirdName;
		public String thirdAction;
		public int busiType;
		public String innerUniqueId;
	}

	private final Activity activity;
	private VideoPlayStatusReport statusReport;
	private VideoPlayParam playing;

	public VideoPlayManager(Activity activity) {
		this.activity = activity;
	}

	public void setStatusReport(VideoPlayStatusReport statusReport) {
		this.statusReport = statusReport;
	}

	public void play(VideoPlayParam param) {
		this.playing = param;
	}

	public VideoPlayParam getPlayingParam() {
		return this.playing;
	}

	public void stop() {
		this.playing = null;
	}

	public void onPause() {
		stop();
	}

	public void onBackground() {
		stop();
	}

	public void onDestroy() {
		stop();
	}
}
