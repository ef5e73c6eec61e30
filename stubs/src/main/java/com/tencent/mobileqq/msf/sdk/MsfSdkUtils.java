// Stands in for the messaging platform SDK (not part of this build): the helpers its callers name.
package com.tencent.mobileqq.msf.sdk;

/**
 * URL helpers of the messaging platform. insertMtype tags a URL with the traffic type the
 * platform counts it under; that count is the platform's own, so here the URL stays as it is.
 */
public class MsfSdkUtils {
	public static String insertMtype(String mtype, String url) {
		return url;
	}
}
