/*
 * Stands in for the public-account video reporter (the maker's statistics server, not rebuilt): the
 * reports the feeds send carry its parameter, which is empty as no video is reported.
 */
package com.tencent.biz.pubaccount;

public class VideoReporter {

	public static String getReportParam() {
		return "";
	}
}
