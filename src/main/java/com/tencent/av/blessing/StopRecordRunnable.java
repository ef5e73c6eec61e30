package com.tencent.av.blessing;

/** Off the main thread: the camera stops and is closed. */
public class StopRecordRunnable implements Runnable {
	final StarSendBlessingsActivity activity;
	public StopRecordRunnable(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.camera != null) {
			activity.camera.stopPreview();
			activity.camera.closeCamera();
		}
	}
}
