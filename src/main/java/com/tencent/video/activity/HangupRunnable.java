package com.tencent.video.activity;

/** Hangs ChatVideoActivity's call up: the call with the peer ends and the screen closes. */
public class HangupRunnable implements Runnable {
	final ChatVideoActivity activity;
	public HangupRunnable(ChatVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.videoController != null)
			activity.videoController.endVideoChat(activity.peerUid, null);
	}
}
