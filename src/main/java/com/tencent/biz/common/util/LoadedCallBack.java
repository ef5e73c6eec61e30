package com.tencent.biz.common.util;

/** Told when an offline web package of a business has been updated, with the page to load again. */
public interface LoadedCallBack
{
	void onLoaded(String url);
}
