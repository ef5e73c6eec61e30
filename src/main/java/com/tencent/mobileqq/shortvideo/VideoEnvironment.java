package com.tencent.mobileqq.shortvideo;

/** The short video environment; here its listener of the short video library's download. */
public class VideoEnvironment {
	/**
	 * Told how the short video library's download goes (PtvSoDownLoadManager): the state (0 to 100
	 * percent, above 100 ready, -2 device not supported, -3 downloaded but QQ must restart, -4 no
	 * network or the download failed).
	 */
	public interface ShortVideoDownload {
		void onDownloadPaused(boolean paused);

		void onVideoSoProgress(int state);

		void onVideoSoStateChanged(int state, boolean changed);
	}
}
