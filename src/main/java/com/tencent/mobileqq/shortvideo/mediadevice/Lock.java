package com.tencent.mobileqq.shortvideo.mediadevice;

/** Held while the recorder finishes a video: the record screen then takes no clicks. */
public class Lock {
	public static volatile boolean isLocked;
}
