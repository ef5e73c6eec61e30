package com.tencent.mobileqq.activity.richmedia;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.qphone.base.util.QLog;

/**
 * The camera's live picture: the camera chosen with setCamera (front or back) shows on this view
 * while its surface exists. A device without that camera, or a camera that can't be opened, leaves
 * the view blank.
 */
public class CameraPreviewNew extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = "CameraPreviewNew";
	private boolean useFront;
	private Camera camera;

	public CameraPreviewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/** Chooses the front (true) or back camera for the next time the picture starts. */
	public void setCamera(boolean front) {
		useFront = front;
	}

	/** The camera that shows, or null while none does. */
	public Camera getCamera() {
		return camera;
	}

	private static int findCamera(boolean front) {
		int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing)
				return i;
		}
		return -1;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		int id = findCamera(useFront);
		if (id < 0)
			return;
		try {
			camera = Camera.open(id);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			QLog.e(TAG, 1, "open camera " + id, e);
			surfaceDestroyed(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
