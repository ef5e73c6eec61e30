package com.tencent.mobileqq.olympic.activity;

import android.view.View;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLDrawableDownListener;

/** The gift box's guide video: when it cannot be played, the still picture shows instead. */
public class VideoDownloadListener implements URLDrawableDownListener
{
	final OlympicMainActivity activity;

	public VideoDownloadListener(OlympicMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadSuccessed(View view, URLDrawable drawable)
	{
	}

	@Override
	public void onLoadFialed(View view, URLDrawable drawable, Throwable cause)
	{
		activity.videoView.setVisibility(View.GONE);
		activity.videoFallbackImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadCancelled(View view, URLDrawable drawable)
	{
	}

	@Override
	public void onLoadInterrupted(View view, URLDrawable drawable, InterruptedException cause)
	{
	}

	@Override
	public void onLoadProgressed(View view, URLDrawable drawable, int progress)
	{
	}
}
