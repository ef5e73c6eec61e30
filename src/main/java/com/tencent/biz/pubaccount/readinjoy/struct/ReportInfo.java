package com.tencent.biz.pubaccount.readinjoy.struct;

/**
 * One operation of the user on an article (an exposure, a click, the time spent reading) that the
 * read-in-joy engine keeps for its report to the server (UserOperationModule).
 */
public class ReportInfo {
	public long mUin;
	/** Where the article was met; 0 for the plug-in's own lists. */
	public int mSource;
	public long mSourceArticleId;
	public int mChannelId;
	public int mAlgorithmId;
	public int mStrategyId;
	/** 1 a click, 7 an exposure, 9 the reading time of an opened article. */
	public int mOperation;
	public String mServerContext;
	/** Seconds read; -1 when the operation has none. */
	public int mReadTimeLength;
}
