package com.tencent.av.camera;

/** Told when the camera of a call opens or closes. */
public interface CameraObserver {
	void onCameraOpened(boolean success);

	void onCameraClosed();
}
