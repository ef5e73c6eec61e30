package com.tencent.qzav.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.List;

/**
 * Stand-in for the live-video AV engine's (qzav, the maker's SDK) camera base, which the app's
 * TextureVcCamera and DefaultVcCamera extend: the device camera state they share, opening the front
 * or back camera through the platform, and the engine's hooks. Captured frames go to the engine
 * (afterCapture), which is not here, so they are dropped.
 */
public abstract class XVcCamera {

	/** The preview the engine asked for and the one the camera gave. */
	public static final class VideoChatSettings {
		public static int width = 320;
		public static int height = 240;
		public static int format = 17;

		private VideoChatSettings() {
		}
	}

	protected static final String DEV_MANUFACTURER = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
	protected static final String DEV_MODEL = Build.MODEL == null ? "" : Build.MODEL;

	/** Lock of the camera settings. */
	protected final Object Info = new Object();

	protected Context mContext;
	protected SurfaceHolder mHolder;
	protected Camera mCamera;
	protected HandlerThread mCameraThread;
	protected Handler mCameraHandler;
	protected List<Camera.Size> mFrameSizes;
	protected byte[] mPreBuffer;
	protected Display devDisplay;
	protected boolean mbIsTablet;
	protected boolean isCameraOpened;
	/** The engine's AVVideoCtrl.AfterPreviewListener, when the app set one. */
	protected Object afterPreviewListener;

	protected int nInFPS = 15;
	/** 0 front, 1 back. */
	protected int CUR_CAMERA = -1;
	protected int LAST_CAMERA = -1;
	protected int NUM_CAMERA = 0;
	protected int CameraId = -1;
	protected int CompenSateRecvAngle = 0;
	protected int mFrontCameraAngle = 0;
	protected int mBackCameraAngle = 0;

	public XVcCamera() {
	}

	public XVcCamera(Context context) {
		mContext = context;
		WindowManager wm = context != null ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) : null;
		devDisplay = wm != null ? wm.getDefaultDisplay() : null;
	}

	/** Tells the engine the camera opened (or not), on the main thread. */
	public static class OpenCompleteRunnable implements Runnable {
		private final XVcCamera mCameraRef;
		private final boolean mOpened;

		public OpenCompleteRunnable(XVcCamera camera, boolean opened) {
			mCameraRef = camera;
			mOpened = opened;
		}

		@Override
		public void run() {
			mCameraRef.isCameraOpened = mOpened;
		}
	}

	/** Tells the engine the preview now comes from the given camera, on the main thread. */
	public static class CameraPreviewChangeRunnable implements Runnable {
		private final int mCameraId;

		public CameraPreviewChangeRunnable(int cameraId) {
			mCameraId = cameraId;
		}

		@Override
		public void run() {
		}
	}

	public void setAfterPreviewListener(Object listener) {
		afterPreviewListener = listener;
	}

	public void setPreviewHolder(SurfaceHolder holder) {
		mHolder = holder;
	}

	public abstract void setCameraParaDynamic(int width, int height) throws RuntimeException;

	protected abstract void setCameraPara(int width, int height) throws RuntimeException;

	public abstract void open(int cameraId);

	public abstract void switchCamera(int cameraId);

	public void captureFrameData(byte[] data, Camera camera) {
	}

	/** Camera.setDisplayOrientation needs API 8; the engine checks that here. */
	protected boolean fitSdkVersion() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	protected int GetNumberOfCamera() {
		return Camera.getNumberOfCameras();
	}

	protected boolean openFrontCamera() {
		return openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 0);
	}

	protected boolean openBackCamera() {
		return openCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 1);
	}

	private boolean openCamera(int facing, int which) {
		int count = Camera.getNumberOfCameras();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < count; id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == facing) {
				try {
					mCamera = Camera.open(id);
				} catch (RuntimeException e) {
					mCamera = null;
					return false;
				}
				LAST_CAMERA = CUR_CAMERA;
				CUR_CAMERA = which;
				CameraId = id;
				return mCamera != null;
			}
		}
		return false;
	}

	/** Releases the open camera. */
	protected void closeInternal() {
		if (mCamera != null) {
			try {
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
			} catch (RuntimeException e) {
				// already released
			}
			mCamera = null;
		}
		isCameraOpened = false;
	}

	/** The mounting angle of the open camera, in degrees. */
	protected int getOrientation() {
		if (CameraId < 0) {
			return 0;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(CameraId, info);
		return info.orientation;
	}

	/** The extra rotation the engine was told about; none without the engine. */
	protected int getRotation() {
		return 0;
	}

	/** The engine's per-device angle fix for the peer's view; none without the engine. */
	protected int getRemoteAngleForFrontCamera(int rotation) {
		return 0;
	}

	protected int getRemoteAngleForBackCamera(int rotation) {
		return 0;
	}

	protected void setCameraDisplayOrientation(int cameraId, Camera camera) {
		if (camera == null || cameraId < 0) {
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = devDisplay != null ? devDisplay.getRotation() * 90 : 0;
		int result = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
				? (360 - (info.orientation + degrees) % 360) % 360
				: (info.orientation - degrees + 360) % 360;
		camera.setDisplayOrientation(result);
	}

	/** Older platforms: portrait preview. */
	protected void adjustDirection(Camera camera) {
		if (camera != null) {
			camera.setDisplayOrientation(90);
		}
	}

	/** The supported size of the asked aspect closest to the asked size, or null. */
	protected Camera.Size getOptimalEqualPreviewSize(List<Camera.Size> sizes, int width, int height) {
		if (sizes == null || width <= 0 || height <= 0) {
			return null;
		}
		Camera.Size best = null;
		for (Camera.Size size : sizes) {
			if (size.width * height != size.height * width) {
				continue;
			}
			if (best == null || Math.abs(size.width - width) < Math.abs(best.width - width)) {
				best = size;
			}
		}
		return best;
	}

	/** A system property of the device ("" when unset or unreadable). */
	protected static String get(Context context, String key) {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			Object value = properties.getMethod("get", String.class, String.class).invoke(null, key, "");
			return value != null ? value.toString() : "";
		} catch (Exception e) {
			return "";
		}
	}

	/** Hands a captured frame to the engine, which is not here: the frame is dropped. */
	protected void afterCapture(byte[] data, int dataLen, int width, int height, int angle, int format) {
	}
}
