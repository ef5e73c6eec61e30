// Stands in for the video engine's camera (a device): it counts the device's cameras through
// android.hardware.Camera and keeps which one is active and the rotation set for each; it opens
// no preview: the older chat screen's preview calls only record the surface, the state and the
// display rotation that it draws its icons by.
package com.tencent.av.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public class VcCamera {
	boolean frontCamera = true;
	int frontRotation;
	int backRotation;

	/** Hears each captured frame; the stand-in captures none. */
	public interface VcPreviewCallback {
		void onPreviewData(byte[] data, int angle, long timestamp, boolean isFront);
	}

	VcPreviewCallback previewCallback;

	public VcCamera() {
	}

	/** A camera of its own for a screen (the blessing recorder's). */
	public VcCamera(Context context) {
	}

	public void setPreviewCallback(VcPreviewCallback callback) {
		previewCallback = callback;
	}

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

	/** The display rotation (0, 90, 180, 270) the preview is drawn at. */
	static int rotation;
	/** 0 while the camera is closed, 1 while it is open, 2 while it previews. */
	int state;
	SurfaceHolder previewHolder;

	public static int getRotation() {
		return rotation;
	}

	public int getState() {
		return state;
	}

	public void setPreviewDisplay(SurfaceHolder holder) {
		previewHolder = holder;
		state = holder != null ? 2 : 1;
	}

	public void stopPreview() {
		if (state == 2)
			state = 1;
	}

	/** The newer chat screen's turns (degrees) of the local and the peer's picture, set from its menu. */
	public static int loaclMove;
	public static int remoteMove;

	public void startPreview() {
		if (previewHolder != null)
			state = 2;
	}

	/** No preview size is chosen on a device with no preview: nothing to reset. */
	public void resetPreview() {
	}

	/** The rotation set for the active camera. */
	public int getOrientation() {
		return getRotation(frontCamera);
	}

	/** The active camera takes the local picture's turn. */
	public void updateRotation() {
		setRotation(frontCamera, loaclMove);
	}

	public void closeCamera() {
		state = 0;
		previewHolder = null;
	}
}
