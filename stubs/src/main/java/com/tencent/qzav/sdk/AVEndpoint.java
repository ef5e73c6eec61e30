package com.tencent.qzav.sdk;

/**
 * Stand-in for the live-video AV SDK (qzav) engine, which is the maker's native audio/video engine and
 * is not rebuilt: the types and members the app calls. It has no engine behind it, so a context never
 * starts (its start callback reports a failure) and there is no room, camera or audio.
 */
public class AVEndpoint {
	public long getLastVideoStampSend() {
		return 0;
	}

	public long getLastVideoStampRecv() {
		return 0;
	}
}
