package com.tencent.av.blessing;

/** Off the main thread: the start that waited for rendering is let go, and the camera previews. */
public class ReleaseRunnable implements Runnable {
	final StarSendBlessingsActivity activity;
	public ReleaseRunnable(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.startPending = false;
		if (activity.camera != null)
			activity.camera.startPreview();
	}
}
