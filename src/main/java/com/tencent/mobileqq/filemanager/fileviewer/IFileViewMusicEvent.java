package com.tencent.mobileqq.filemanager.fileviewer;

/**
 * Callbacks of FileViewMusicService to the viewer that plays through it.
 */
public interface IFileViewMusicEvent
{
	/**
	 * Playback reached the end of the file. Viewers implement either this or onPlayComplete; each
	 * forwards to the other, so an implementer must override one of the two.
	 */
	default void onPlayCompletion()
	{
		onPlayComplete();
	}

	/** Some viewers say onPlayComplete; it means onPlayCompletion. */
	default void onPlayComplete()
	{
		onPlayCompletion();
	}

	/** The player failed; message may be null. */
	void onPlayError(String message);
}
