/*
 * Defines a subclass that adds no fields or methods to BaseReportData.
 */
package com.tencent.qqreadinjoy.channel;

import com.tencent.biz.pubaccount.readinjoy.struct.BaseReportData;

public class ReportData extends BaseReportData {
	
}
