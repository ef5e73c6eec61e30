// Stands in for the video engine's camera (a device): it counts the device's cameras through
// android.hardware.Camera and keeps which one is active and the rotation set for each; it opens
// no preview.
package com.tencent.av.camera;

import android.hardware.Camera;

public class VcCamera {
	boolean frontCamera = true;
	int frontRotation;
	int backRotation;

	/** The camera API version the engine drives: 2 from Android 2.3 (several cameras) on. */
	public static int getVersion() {
		return 2;
	}

	public int getCameraCount() {
		try {
			return Camera.getNumberOfCameras();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public boolean isFrontCamera() {
		return frontCamera;
	}

	public void switchCamera() {
		frontCamera = !frontCamera;
	}

	public int getRotation(boolean front) {
		return front ? frontRotation : backRotation;
	}

	public void setRotation(boolean front, int rotation) {
		if (front)
			frontRotation = rotation;
		else
			backRotation = rotation;
	}
}
