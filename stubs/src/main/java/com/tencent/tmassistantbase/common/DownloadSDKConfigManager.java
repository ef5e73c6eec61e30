package com.tencent.tmassistantbase.common;

/**
 * Stands in for the app-store download SDK's (TMAssistant) settings that its server sends, among
 * them the address of each app-store page. No server answers here, so no page has an address and
 * callers use their own default.
 */
public class DownloadSDKConfigManager {
	public static String getPageUrl(String page) {
		return null;
	}
}
