package com.tencent.mobileqq.data;

public class DataLineMsgSet {
	public boolean isReportPause;
}
