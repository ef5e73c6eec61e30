package com.tencent.biz.pubaccount.readinjoy.protocol;

import java.util.List;

/** The parameters of the read-in-joy engine's requests. */
public class ReadInJoyRequestParams {
	/**
	 * A request of a channel's articles (0x68b): the channel, the range of sequences (-1 where
	 * open), the articles already shown, and how and from where the user asked.
	 */
	public static class Request0x68bParams {
		public int channelId;
		public long beginSeq;
		public long endSeq;
		public boolean needArticleList;
		public List articleList;
		public boolean isRefresh;
		public List extraList;
		public boolean isSpecialChannel;
		public boolean needRecommend;
		public boolean isAutoRefresh;
		public byte[] cookie;
		public boolean isColdStart;
		public byte[] deviceInfo;
		public int sourceType;
		public int refreshType;
	}
}
