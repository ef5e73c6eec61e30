package com.tencent.biz.pubaccount.readinjoy.struct;

/**
 * A video article of a read-in-joy channel as the video screens pass it on: its ids in the
 * channel's list, the server's data for it (businessInfo) and its video.
 */
public class BaseVideoArticleInfo {
	public long articleID;
	public long recommendSeq;
	public String rowkey;
	public byte[] businessInfo;
	public int channelID;
	public String title;
	public VideoData videoData;

	/** The video an article plays. */
	public static class VideoData {
		public String mVid;
	}
}
