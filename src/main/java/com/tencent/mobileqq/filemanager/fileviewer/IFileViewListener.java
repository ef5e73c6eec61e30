package com.tencent.mobileqq.filemanager.fileviewer;

/**
 * Events a file viewer sends to the screen that holds it.
 */
public interface IFileViewListener
{
	void onPlayStart();

	/** Playback stopped. Forwards to onPlayStopped; a listener overrides one of the two. */
	default void onPlayStop()
	{
		onPlayStopped();
	}

	/** Some viewers say onPlayStopped; it means onPlayStop. */
	default void onPlayStopped()
	{
		onPlayStop();
	}

	/** Asks the screen to hide (true) or show (false) its title and operation bars. */
	void setFullScreen(boolean fullScreen);
}
