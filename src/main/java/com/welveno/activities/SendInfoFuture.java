package com.welveno.activities;

import android.os.AsyncTask;

import com.tencent.component.thread.Future;
import com.welveno.util.file.ImageInfo;
import com.welveno.util.file.SendInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Makes the SendInfo of a picture picked in LiteFileActivity or LiteImageActivity (its thumbnail
 * and message) on a background thread; the screen collects it when it sends.
 */
public class SendInfoFuture implements Future<SendInfo>
{
	private final FutureTask<SendInfo> task;

	public SendInfoFuture(Callable<SendInfo> job)
	{
		task = new FutureTask<SendInfo>(job);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
	}

	public SendInfoFuture(final LiteFileActivity activity, final String path)
	{
		this(new Callable<SendInfo>() {
			@Override
			public SendInfo call()
			{
				return LiteFileActivity._access$1400(activity, path);
			}
		});
	}

	public SendInfoFuture(final LiteImageActivity activity, final ImageInfo image)
	{
		this(new Callable<SendInfo>() {
			@Override
			public SendInfo call()
			{
				return LiteImageActivity.access$800(activity, image);
			}
		});
	}

	@Override
	public boolean isDone()
	{
		return task.isDone();
	}

	@Override
	public SendInfo get()
	{
		try {
			return task.get();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void cancel()
	{
		task.cancel(false);
	}
}
