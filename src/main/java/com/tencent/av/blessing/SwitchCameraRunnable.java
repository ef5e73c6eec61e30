package com.tencent.av.blessing;

/** Off the main thread: the camera switches between front and back. */
public class SwitchCameraRunnable implements Runnable {
	final StarSendBlessingsActivity activity;
	public SwitchCameraRunnable(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.camera != null)
			activity.camera.switchCamera();
	}
}
