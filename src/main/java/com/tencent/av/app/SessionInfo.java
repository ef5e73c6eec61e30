package com.tencent.av.app;

/** The state of the video process's call session: 0 while no call is on. */
public class SessionInfo {
	public int state;
}
