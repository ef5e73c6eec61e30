package com.tencent.biz.pubaccount.readinjoy.struct;

/**
 * What a read-in-joy channel reports of an article shown in its list: the article and the
 * recommendation that brought it (algorithm, strategy, server context), and whether it was reported.
 */
public class BaseReportData {
	public long articleId;
	public long algorithmId;
	public int strategyId;
	public String serverContext;
	public String reportExtra;
	public boolean reported;
	/** Whether the article's detail was opened. */
	public boolean hasDetail;
}
