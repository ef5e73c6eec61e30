package com.tencent.mobileqq.data;

/**
 * DataLineMsgSet: the fields that callers read and write.
 */
public class DataLineMsgSet {
	public boolean isReportPause;
}
