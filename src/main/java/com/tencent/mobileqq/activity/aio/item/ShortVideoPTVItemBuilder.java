package com.tencent.mobileqq.activity.aio.item;

/** The chat row of a short (PTV) video message; here only how such a video plays. */
public class ShortVideoPTVItemBuilder {
	/** How a PTV video plays in a list. */
	public static class PtvPlayConfig {
		/** The frame rate a PTV video is played at. */
		public static int playFps = 25;
	}
}
