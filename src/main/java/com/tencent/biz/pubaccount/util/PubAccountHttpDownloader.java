package com.tencent.biz.pubaccount.util;

import java.net.MalformedURLException;
import java.net.URL;

/** Fetches the pictures of public account messages (article covers) over http. */
public class PubAccountHttpDownloader
{
	/** The link a cover picture is fetched from. */
	public static URL makeURL(String url) throws MalformedURLException
	{
		return new URL(url);
	}
}
