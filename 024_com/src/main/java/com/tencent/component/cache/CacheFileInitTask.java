package com.tencent.component.cache;

import android.content.Context;

import com.tencent.component.thread.ThreadPool$Job;
import com.tencent.component.thread.ThreadPool$JobContext;

/** Run once when the cache files' version changes: the files of the old layout are deleted. */
public class CacheFileInitTask implements ThreadPool$Job<Object> {
	final Context context;

	public CacheFileInitTask(Context context) {
		this.context = context;
	}

	@Override
	public Object run(ThreadPool$JobContext jc) {
		CacheManager.clearFiles(context);
		return null;
	}
}
