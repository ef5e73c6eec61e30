package com.tencent.biz.common.util;

/** Told when a load ends: an offline web package updated (the page to load again), or a made image (its file, or null when it failed). */
public interface LoadedCallBack
{
	void loaded(String url);
}
