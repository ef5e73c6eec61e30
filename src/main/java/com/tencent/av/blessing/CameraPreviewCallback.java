package com.tencent.av.blessing;

import com.tencent.av.camera.VcCamera;

/** Counts the camera's frames that the blessing is recorded from. */
public class CameraPreviewCallback implements VcCamera.VcPreviewCallback {
	final StarSendBlessingsActivity activity;
	public CameraPreviewCallback(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPreviewData(byte[] data, int angle, long timestamp, boolean isFront) {
		if (activity.recordingStarted)
			activity.frameCounter++;
	}
}
