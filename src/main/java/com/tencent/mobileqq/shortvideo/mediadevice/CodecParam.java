package com.tencent.mobileqq.shortvideo.mediadevice;

/** The short video's recording parameters (durations in ms). */
public class CodecParam {
	public static int defaultVideoWidth = 640;
	public static int defaultVideoHeight = 480;
	/** The progress bar's scale. */
	public static int maxProgress = 1000;
	public static int maxDuration = 8000;
	/** A video shorter than this can't be sent. */
	public static int minDuration = 1000;
	/** How often the recording's progress is told. */
	public static int timerInterval = 50;
}
