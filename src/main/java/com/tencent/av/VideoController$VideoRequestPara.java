package com.tencent.av;

import com.tencent.av.activity.NotifyVideoRequestActivity;

/** A video request that came in and waits for an answer: who asks, since when, and its screen. */
public class VideoController$VideoRequestPara {
	public long uin;
	public String name;
	public int faceId;
	/** When the request came in (ms); its screen counts the answer time from here. */
	public long requestTime;
	public boolean timedOut;
	/** The request screen showing it, while one does. */
	public NotifyVideoRequestActivity activity;
	/** The request screen shown over the lock screen (NotifyVideoRequestLockActivity), while one does. */
	public android.app.Activity requestActivity;
	/** The user has seen the request and left its screen; coming back to it does not ring again. */
	public boolean wasSeen;
}
