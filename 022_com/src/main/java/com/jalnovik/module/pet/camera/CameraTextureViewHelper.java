/*
 * Drives one android.hardware.Camera through a lazily created, process-wide instance that feeds a
 * SurfaceTexture preview. The expected order is doGetCameraInstance to open a camera by id, then
 * doOpenCamera to bind the texture and store the callback, then doStartPreview to choose a preview
 * size, flash mode and display orientation and start frames. Preview frames unlock tap focusing
 * and capture. The ratio, flash and facing toggles report their new state through
 * CameraOverCallback instead of returning it. doStopCamera releases the device and resets the
 * per-session flags kept on the shared instance.
 */
package com.jalnovik.module.pet.camera;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.view.MotionEvent;
import android.view.Surface;

import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraTextureViewHelper {
	private static final int AREA_SIZE = 200;
	/**
	 * mCameraRate flips between these two values in doSwitchCameraRate; its log lines call them
	 * 3:4 and 1:1.
	 */
	private static final int CAMERA_RATE_DEFAULT = 0;
	private static final int CAMERA_RATE_100_PERCENT = 1;
	/**
	 * Flash values sent to CameraOverCallback.cameraFlashModeChanged and accepted by
	 * doStartPreview and doSwitchFlashMode.
	 */
	public static final int AUTO_FLASH_MODE = 0;
	public static final int OPEN_FLASH_MODE = 1;
	public static final int CLOSE_FLASH_MODE = 2;
	/**
	 * Created on the first getInstance call and set to null by release.
	 */
	private static CameraTextureViewHelper mCameraInterface;
	/**
	 * Reused buffer that getCameraInfo refills before each read of facing or orientation.
	 */
	private CameraInfo mCameraInfo = new CameraInfo();
	private static final String TAG = "CameraTextureViewHelper";
	/**
	 * Region values recorded by doTakePetPicture.
	 */
	private int x;
	private int y;
	private int width;
	private int height;

	private Camera mCamera;
	private Camera.Parameters mParams;

	/**
	 * Surface rotation constant that setCameraDisplayOrientation maps to degrees.
	 */
	private int mRotation = 0;
	/**
	 * Set by setCameraDisplayOrientation and read again by doFocus to rotate tap coordinates back
	 * into sensor space.
	 */
	private int mDisplayOrientation = 0;
	/**
	 * Set by each preview frame and cleared by doStopCamera; both focus methods require it because
	 * autoFocus needs a running preview.
	 */
	private boolean isPreviewIntialized = false;
	/**
	 * Changed only by a successful open in getCameraInstance or by doSwitchCameraFacing.
	 */
	private int mCameraId = 0;
	private int mCameraRate = 0;
	/**
	 * Last flash mode applied to the back camera; it is reported again when facing switches back
	 * to that camera.
	 */
	private int mFlashMode = CLOSE_FLASH_MODE;

	private CameraOverCallback mCallback = null;
	/**
	 * Does nothing, but autoFocus is given an object to call back into.
	 */
	private AutoFocusCallback autoFocusCallback = new AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
		}
	};

	/**
	 * Becomes true on each preview frame and false after each capture, so a second capture request
	 * before the next frame is ignored.
	 */
	private boolean mSafeToTakePhoto = false;

	/**
	 * Runs at the moment of capture and notifies the listener through cameraPhotoFakeTaken, before
	 * any JPEG data exists.
	 */
	ShutterCallback mShutterCallback = new ShutterCallback() {
		public void onShutter() {
			QZLog.i(TAG, "myShutterCallback:onShutter...");
			takeFakePhoto(); // 提前做截图处理

		}
	};

	/**
	 * Only logs; the JPEG bytes are not stored.
	 */
	PictureCallback mJpegPictureCallback = new PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			QZLog.i(TAG, "myJpegPictureCallback:onCallback...");
		}
	};

	private void takePicture() {
		if (mSafeToTakePhoto) {
			mCamera.takePicture(mShutterCallback, // 开始拍照时做相关动作
					null, //拍摄过程中做得一些动作（少用）
					mJpegPictureCallback); // 点完拍照的照片处理放置
			mSafeToTakePhoto = false;
		}
	}

	private CameraTextureViewHelper() {

	}

	/**
	 * Flips the rate and reports true only when returning to the default. Example: from
	 * CAMERA_RATE_DEFAULT it calls cameraRateChanged(false) and stores CAMERA_RATE_100_PERCENT.
	 */
	public void doSwitchCameraRate(CameraOverCallback callback) {

		switch (mCameraRate) {
			case CAMERA_RATE_DEFAULT:
				callback.cameraRateChanged(false);
				mCameraRate = CAMERA_RATE_100_PERCENT;
				QZLog.i(TAG, "now camera ratio is 1:1");
				break;
			case CAMERA_RATE_100_PERCENT:
				callback.cameraRateChanged(true);
				mCameraRate = CAMERA_RATE_DEFAULT;
				QZLog.i(TAG, "now camera ratio is 3:4");
				break;
		}

	}

	/**
	 * flashMode is the current mode, and the method applies the next one in the cycle AUTO to ON
	 * to OFF to AUTO. Example: passing OPEN_FLASH_MODE sets FLASH_MODE_OFF and reports
	 * CLOSE_FLASH_MODE. A front camera is always reported as CLOSE_FLASH_MODE, and its parameters
	 * and mFlashMode are left alone. An unknown value, or no open camera, produces no callback.
	 */
	public void doSwitchFlashMode(CameraOverCallback callback, int flashMode) {
		if (mCamera != null) {
			mCamera = mCamera;
			CameraInfo info = mCameraInfo;
			mCamera.getCameraInfo(mCameraId, info);
			if (null != info) {
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					switch (flashMode) {
						case AUTO_FLASH_MODE:
							if (mCamera != null) {
								Camera.Parameters parameters = mCamera.getParameters();
								parameters.setFlashMode(Parameters.FLASH_MODE_ON);
								mCamera.setParameters(parameters);
								mFlashMode = OPEN_FLASH_MODE;
								QZLog.i(TAG, "now camera facing is back!now camera flash mode is on");
							}
							callback.cameraFlashModeChanged(mFlashMode);
							break;
						case OPEN_FLASH_MODE:
							if (mCamera != null) {
								Camera.Parameters parameters = mCamera.getParameters();
								parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
								mCamera.setParameters(parameters);
								mFlashMode = CLOSE_FLASH_MODE;
								QZLog.i(TAG, "now camera facing is back!now camera flash mode is off");
							}
							callback.cameraFlashModeChanged(mFlashMode);
							break;
						case CLOSE_FLASH_MODE:
							if (mCamera != null) {
								Camera.Parameters parameters = mCamera.getParameters();
								parameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
								mCamera.setParameters(parameters);
								mFlashMode = AUTO_FLASH_MODE;
								QZLog.i(TAG, "now camera facing is back!now camera flash mode is auto");
							}
							callback.cameraFlashModeChanged(mFlashMode);
							break;
					}
				} else {
					QZLog.i(TAG, "now camera facing is front!now camera flash mode is off");
					callback.cameraFlashModeChanged(CLOSE_FLASH_MODE);
				}

			}
		}
	}

	/**
	 * Only releases the current camera and chooses the other id; the caller reopens it using the
	 * id passed to cameraFacingChanged. The method reports through its callback argument rather
	 * than mCallback, because doStopCamera has just cleared mCallback.
	 */
	public void doSwitchCameraFacing(CameraOverCallback callback) {

		if (checkHasFrontCamera()) {

			if (mCamera != null) {
				mCamera = mCamera;
				CameraInfo info = mCameraInfo;
				mCamera.getCameraInfo(mCameraId, info);
				if (null != info) {
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						doStopCamera();
						mCameraId = 1;
						QZLog.i(TAG, "now camera facing is front");
						callback.cameraFacingChanged(true, mCameraId);
						callback.cameraFlashModeChanged(CLOSE_FLASH_MODE);
					} else {
						doStopCamera();
						mCameraId = 0;
						QZLog.i(TAG, "now camera facing is black");
						callback.cameraFacingChanged(true, mCameraId);
						callback.cameraFlashModeChanged(mFlashMode);
					}
				}
			}
		} else {
			callback.cameraFacingChanged(false, mCameraId);
			QZLog.i(TAG, "phone has no front camera");
		}
	}

	/**
	 * Returns true at the first camera whose facing equals 1, which is CAMERA_FACING_FRONT. A
	 * device with zero cameras returns false.
	 */
	public boolean checkHasFrontCamera() {
		int numberOfCameras = Camera.getNumberOfCameras();
		boolean hasFrontCamera = true;
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == 1)
				return hasFrontCamera;
		}
		hasFrontCamera = false;
		return hasFrontCamera;
	}

	public void doAutoFocus() {

		if (mCamera != null && isPreviewIntialized == true) {

			// autoFocus can throw a RuntimeException on a camera in a bad state, so the error is
			// logged and swallowed here.
			try {
				mCamera.autoFocus(autoFocusCallback);
			} catch (Exception e) {
				QZLog.e(TAG, "autoFocus failed！" + e.getMessage(), e);
			}
		}
	}

	/**
	 * Focuses and meters on a tapped point, using the raw screen coordinates of the event.
	 */
	public void doFocus(MotionEvent ev) {

		if (mCamera != null && isPreviewIntialized == true) {
			// Cancel any previous focus
			try {
				float screenWidth = ViewUtils.getScreenWidth();
				float screenHeight = ViewUtils.getScreenHeight();
				float focusX = -1;
				float focusY = -1;

				// Maps raw screen coordinates onto the camera's -1000..1000 area space, undoing the
				// display rotation and front mirroring, e.g. a tap at the screen centre gives 0, 0.
				float[] point = new float[] {(ev.getRawX() / screenWidth) * 2000 - 1000, (ev.getRawY() / screenHeight) * 2000 - 1000};
				// The facing is refreshed because a front camera needs the extra horizontal flip
				// below.
				Camera.getCameraInfo(mCameraId, mCameraInfo);
				Matrix matrix = new Matrix();
				matrix.setRotate(-mDisplayOrientation);
				if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					matrix.postScale(-1, 1);
				}
				matrix.mapPoints(point);
				focusX = point[0];
				focusY = point[1];

				// Builds a 200-unit square starting 100 units before the point, with each edge
				// clamped to the camera range. Example: focusX 950 gives left 850 and right 1000,
				// while focusX -1000 gives left -1000 and right -800.
				int left = clamp((int) focusX - 100, -1000, 1000);
				int right = clamp(left + 200, -1000, 1000);
				int top = clamp((int) focusY - 100, -1000, 1000);
				int bottom = clamp(top + 200, -1000, 1000);
				Rect areaRect = new Rect(left, top, right, bottom);// 聚焦区域
				// Any focus run still pending is cancelled before the new areas are applied.
				mCamera.cancelAutoFocus();

				/**
				 * The Rect class has 4 integer fields which specify a
				 * rectangle: public int left //The X coordinate of the left
				 * side of the rectangle public int top // The Y coordinate of
				 * the top of the rectangle public int right // The X
				 * coordinate of the right side of the rectangle public int
				 * bottom // The Y coordinate of the bottom of the rectangle
				 */
				Camera.Parameters parameters = mCamera.getParameters();

				// Areas are set only when the device supports at least one, each with weight 100.
				if (parameters.getMaxNumFocusAreas() > 0) {
					List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
					focusAreas.add(new Camera.Area(areaRect, 100));
					parameters.setFocusAreas(focusAreas);
				}

				if (parameters.getMaxNumMeteringAreas() > 0) {
					List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
					meteringAreas.add(new Camera.Area(areaRect, 100));
					parameters.setMeteringAreas(meteringAreas);
				}
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);// 自动聚焦
				mCamera.setParameters(parameters);

				mCamera.autoFocus(autoFocusCallback);
			} catch (Exception e) {
				QZLog.e(TAG, "autoFocus failed！" + e.getMessage(), e);
			}
		}
	}

	/**
	 * Synchronized so concurrent first calls still create a single helper.
	 */
	public static synchronized CameraTextureViewHelper getInstance() {

		if (mCameraInterface == null) {
			mCameraInterface = new CameraTextureViewHelper();
		}
		return mCameraInterface;
	}

	/**
	 * Drops only the static reference, so the next getInstance builds a fresh helper; the camera
	 * itself is freed by doStopCamera.
	 */
	public void release() {
		if (mCameraInterface != null) {
			mCameraInterface = null;
		}
	}

	/**
	 * Overwrites mCamera with the newly opened camera, or with null on failure, so an existing
	 * camera should be stopped with doStopCamera first.
	 */
	public Camera doGetCameraInstance(int cameraId) {
		QZLog.i(TAG, "Camera open....");
		mCamera = getCameraInstance(cameraId);
		return mCamera;
	}

	/**
	 * Stores the callback even when binding fails. If setPreviewTexture throws, the camera is
	 * released and set to null, so a later doStartPreview takes its error-report branch.
	 */
	public void doOpenCamera(CameraOverCallback callback, SurfaceTexture surface) {

		mCallback = callback;
		if (surface != null && mCamera != null) {
			QZLog.i(TAG, "Camera open Success!");
			try {
				mCamera.setPreviewTexture(surface);
			} catch (Exception ioe) {
				QZLog.e(TAG, "Error is " + QZLog.getStackTraceString(ioe));
				mCamera.release();
				mCamera = null;
			}
		} else {
			QZLog.i(TAG, "Camera open fail!!!");
		}
	}

	/**
	 * Orders the widest sizes first. Sizes of equal width compare as equal, so their heights stay
	 * in the original order because the sort is stable.
	 */
	public class CameraSizeComparator implements Comparator<Camera.Size> {
		public int compare(Camera.Size lhs, Camera.Size rhs) {
			if (lhs.width == rhs.width) {
				return 0;
			} else if (lhs.width > rhs.width) {
				return -1;
			} else {
				return 1;
			}
		}
	}

	private static int clamp(int x, int min, int max) {
		if (x > max) {
			return max;
		}
		if (x < min) {
			return min;
		}
		return x;
	}

	private CameraSizeComparator sizeComparator = new CameraSizeComparator();

	/** A safe way to get an instance of the Camera object. */
	private Camera getCameraInstance(int id) {
		Camera c = null;
		try {
			c = Camera.open(id); // attempt to get a Camera instance
			mCameraId = id;
		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
			QZLog.e(TAG, "Error is " + e.getMessage());
			if (c != null) {
				c.release();
			}
			c = null;
		}
		return c; // returns null if camera is unavailable
	}

	/**
	 * Note that the view height comes before the view width. A missing camera or surface is
	 * reported to mCallback instead of throwing.
	 */
	public void doStartPreview(SurfaceTexture surface, int viewHeight, int viewWidth, int flashMode) {

		if (mCamera != null && surface != null) {
			QZLog.i(TAG, "doStartPreview...");
			try {
				mParams = mCamera.getParameters();
				mCamera = mCamera;
				CameraInfo info = mCameraInfo;
				mCamera.getCameraInfo(mCameraId, info);
				if (mParams != null) {

					mParams.setPictureFormat(ImageFormat.JPEG);
					// The supported preview sizes are matched to the view, with a minimum height
					// of 800.
					List<Camera.Size> picSizes = mParams.getSupportedPreviewSizes();
					if (picSizes == null) {
						return;
					}

					Camera.Size picSize = getOptimalPreviewSize(picSizes, viewWidth, viewHeight, 800);

					if (picSize != null) {
						mParams.setPreviewSize(picSize.width, picSize.height);
					}

					// Flash is set only on a back-facing camera.
					if (null != info && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						switch (flashMode) {
							case AUTO_FLASH_MODE:
								mParams.setFlashMode(Parameters.FLASH_MODE_AUTO);
								break;
							case OPEN_FLASH_MODE:
								mParams.setFlashMode(Parameters.FLASH_MODE_ON);
								break;
							case CLOSE_FLASH_MODE:
								mParams.setFlashMode(Parameters.FLASH_MODE_OFF);
								break;

						}

					}
					mCamera.setParameters(mParams);
				}

				// Orientation is applied before startPreview, and it also stores
				// mDisplayOrientation for doFocus.
				setCameraDisplayOrientation(mCamera);
				mCamera.startPreview();

				// Each frame re-enables capture, including after takePicture clears the flag.
				mCamera.setPreviewCallback(new Camera.PreviewCallback() {
					@Override
					public void onPreviewFrame(byte[] data, Camera camera) {
						isPreviewIntialized = true;
						mSafeToTakePhoto = true;
					}
				});
			} catch (Exception e) {
				QZLog.e(TAG, "doStartPreview exception:" + e.getMessage(), e);
				// Releases the camera, clears the flags and discards the singleton, so the next
				// getInstance starts clean.
				doStopCamera(); // 必须重置
				release();
			}
		} else {
			doCameraErrorReport("开启相机权限方可使用");
		}
	}

	/**
	 * The surface dimensions are swapped before comparison. Example: a 1080x1920 surface looks for
	 * exactly 1920x1080 first; failing that, it picks the size with height of at least minHeight
	 * whose ratio is closest to 1.78, and ties go to the wider size because of the descending sort
	 * and the strict less-than test. If no size is tall enough it falls back to the widest size,
	 * and an empty list returns null.
	 */
	private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int surfaceWidth, int surfaceHeight, int minHeight) {
		int ReqTmpWidth = surfaceHeight;
		int ReqTmpHeight = surfaceWidth;

		// 先对传进来的size列表进行排序
		if (sizeComparator != null) {
			// Sorts the caller's list in place.
			Collections.sort(sizes, sizeComparator);
		}

		// 后对比例进行舍弃
		Size retSize = null;
		for (Size size : sizes) {
			if (size.width == ReqTmpWidth && size.height == ReqTmpHeight) {
				retSize = size;
				return retSize;
			}
		}

		float reqRatio = ((float) ReqTmpWidth) / ReqTmpHeight;
		float deltaRatioMin = Float.MAX_VALUE;
		for (Size size : sizes) {
			float curRatio = ((float) size.width) / size.height;
			if (size.height < minHeight) {
				continue;
			}

			float deltaRatio = Math.abs(reqRatio - curRatio);
			if (deltaRatio < deltaRatioMin) {
				deltaRatioMin = deltaRatio;
				retSize = size;
			}
		}

		// 如果没有找到合适的，并且还有候选的size
		if (retSize == null && sizes.size() > 0) {
			retSize = sizes.get(0);
		}
		return retSize;
	}

	public void doStopPreview() {
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}

	/**
	 * The preview callback is removed before release so no frame arrives on a released camera. The
	 * flags are reset so focus and capture stay blocked until the next preview.
	 */
	public void doStopCamera() {

		if (mCamera != null) {
			doStopPreview();
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
			mCallback = null;
			isPreviewIntialized = false;
			mSafeToTakePhoto = false;
		}
	}

	/**
	 * Listener for toggle results, capture notices and errors, called on the thread that triggers
	 * each event.
	 */
	public interface CameraOverCallback {
		void cameraRateChanged(boolean isWebView);

		void cameraFlashModeChanged(int flashMode);

		/**
		 * The first argument is false when the device has no front camera, in which case the id is
		 * unchanged.
		 */
		void cameraFacingChanged(boolean isWebView, int cameraId);

		void cameraPhotoFakeTaken();

		void cameraErrorReport(String result);
	}

	/**
	 * Records the region, then captures only if a camera is open and a preview frame has arrived
	 * since the last capture.
	 */
	public void doTakePetPicture(int x,int y,int width,int height) {

		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		if (mCamera != null) {
			takePicture();
		}

	}

	/**
	 * The message is dropped when no callback is set or when the message is null.
	 */
	public void doCameraErrorReport(String errMsg) {
		if (mCallback != null) {
			if (null != errMsg) {
				mCallback.cameraErrorReport(errMsg);
			}
		}

	}

	private void takeFakePhoto() {
		if (mCallback != null) {
			mCallback.cameraPhotoFakeTaken();
		}
	}

	/**
	 * Combines the sensor orientation with the screen rotation. Example: a back camera at 90 with
	 * rotation 0 gives (90 - 0 + 360) % 360 = 90. A front camera at 270 gives 270, which the
	 * mirror correction turns into (360 - 270) % 360 = 90.
	 */
	private void setCameraDisplayOrientation(Camera camera) {
		CameraInfo info = mCameraInfo;
		Camera.getCameraInfo(mCameraId, info);
		int degrees = 0;
		// An unrecognised rotation keeps degrees at 0.
		switch (mRotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}

		if (info != null) {
			int result;
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				result = (info.orientation + degrees) % 360;
				result = (360 - result) % 360; // compensate the mirror
			} else { // back-facing
				result = (info.orientation - degrees + 360) % 360;
			}

			mDisplayOrientation = result;
			if (camera != null) {
				camera.setDisplayOrientation(result);
			}
		}

	}
}
