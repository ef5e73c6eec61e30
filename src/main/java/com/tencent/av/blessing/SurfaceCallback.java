package com.tencent.av.blessing;

import android.view.SurfaceHolder;

/** The camera's preview surface: the camera previews on it while it exists. */
public class SurfaceCallback implements SurfaceHolder.Callback {
	final StarSendBlessingsActivity activity;
	public SurfaceCallback(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (activity.camera != null) {
			activity.camera.setPreviewDisplay(holder);
			activity.cameraReady = true;
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		activity.cameraReady = false;
		if (activity.camera != null)
			activity.camera.closeCamera();
	}
}
