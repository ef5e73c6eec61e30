package com.tencent.image;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base of animated images: all of them stop advancing frames while paused (pauseAll) and go on
 * after resumeAll.
 */
public abstract class AbstractGifImage
{
	private static final Set<AbstractGifImage> ALL = Collections.newSetFromMap(new WeakHashMap<AbstractGifImage, Boolean>());
	static volatile boolean sPaused;

	protected AbstractGifImage()
	{
		synchronized (ALL) {
			ALL.add(this);
		}
	}

	public static void pauseAll()
	{
		sPaused = true;
	}

	public static void resumeAll()
	{
		sPaused = false;
		AbstractGifImage[] images;
		synchronized (ALL) {
			images = ALL.toArray(new AbstractGifImage[0]);
		}
		for (AbstractGifImage image : images) {
			image.onResume();
		}
	}

	/** The frame batching of animated images (GifImage): DELAY is the least time in ms between two batches. */
	public static class DoAccumulativeRunnable
	{
		public static int DELAY = 100;
	}

	public static boolean isPaused()
	{
		return sPaused;
	}

	/** Called after resumeAll, so the image schedules its next frame again. */
	protected abstract void onResume();
}
