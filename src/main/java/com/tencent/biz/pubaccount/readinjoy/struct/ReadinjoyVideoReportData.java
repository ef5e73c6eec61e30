package com.tencent.biz.pubaccount.readinjoy.struct;

/**
 * What the feeds report of a played article video: its video id and business type.
 */
public class ReadinjoyVideoReportData extends BaseReportData {
	public String vid;
	public int busiType;
}
