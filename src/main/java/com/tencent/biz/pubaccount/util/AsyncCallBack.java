package com.tencent.biz.pubaccount.util;

/**
 * Answer of HtmlCheckUpdate.transToLocalUrl: the url to load (the local copy when the offline
 * package holds the page, else the one asked for) and the load mode as text ("1": the net url).
 */
public interface AsyncCallBack
{
	void onResult(String url, String code);
}
