package com.tencent.biz.pubaccount.util;

/** Settings of the public accounts: whether the search box's debug mode is on (the debug switch screen sets it). */
public class PublicAccountConfigUtil
{
	public static boolean debugEnabled;
	/** The read-in-joy search page's address, "keyword" standing for the query; null for the built-in one. */
	public static String searchUrlTemplate;
}
