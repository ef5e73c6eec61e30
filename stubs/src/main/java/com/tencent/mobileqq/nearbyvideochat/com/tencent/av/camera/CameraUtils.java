// Stands in for the camera of the nearby video chat (the call engine's capture device), which this
// build does not drive: opening the camera fails, and the observers are told so.
package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.camera;

import android.os.Handler;
import android.os.Looper;

import com.tencent.av.camera.CameraObserver;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;

import java.util.ArrayList;
import java.util.List;

/** The call's camera: opened for the local video and closed when the screen stops. */
public class CameraUtils {
	/** The front camera, the one a chat starts with. */
	public static final int CAMERA_FRONT = 1;
	private static CameraUtils instance;

	private final List<CameraObserver> observers = new ArrayList<CameraObserver>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private VideoController controller;
	private boolean enabled;

	public static synchronized CameraUtils getInstance(AVActivity activity) {
		if (instance == null)
			instance = new CameraUtils();
		return instance;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setVideoController(VideoController controller) {
		this.controller = controller;
	}

	public void addObserver(CameraObserver o) {
		if (!observers.contains(o))
			observers.add(o);
	}

	public void removeObserver(CameraObserver o) {
		observers.remove(o);
	}

	public int getCameraType() {
		return CAMERA_FRONT;
	}

	public boolean isOpened() {
		return false;
	}

	public boolean isOpening() {
		return false;
	}

	/** Tries to open the camera; there is none to drive, so the observers hear a failure. */
	public void openCamera() {
		if (!enabled)
			return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (CameraObserver o : new ArrayList<CameraObserver>(observers))
					o.onCameraOpened(false);
			}
		});
	}

	public void closeCamera(boolean release) {
		if (controller != null)
			controller.getSessionInfo().localCameraOn = false;
		for (CameraObserver o : new ArrayList<CameraObserver>(observers))
			o.onCameraClosed();
	}
}
