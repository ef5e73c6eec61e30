package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.av.camera.CameraObserver;

/** Tells the user when the camera could not be opened for the chat. */
public class CameraObserverImpl implements CameraObserver {
	final AVActivity activity;

	public CameraObserverImpl(AVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCameraOpened(boolean success) {
		if (!success) {
			activity.showTips(1, "摄像头打开失败", 3000, 1);
		}
	}

	@Override
	public void onCameraClosed() {
	}
}
