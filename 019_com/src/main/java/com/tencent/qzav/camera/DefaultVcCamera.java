/*
 * Runs an Android camera for video chat on its own handler thread: open, switch and resize are
 * each posted to mCameraHandler, so camera calls run one after another on that thread.
 * setCameraPara works out preview size, pixel format and frame rate with the camera and records
 * the result in VideoChatSettings, which later steps read back. For NV21 it allocates one preview
 * buffer that is queued with the camera and queued again after each frame. Each frame gets a
 * rotation in quarter turns and a length check before it reaches afterCapture, and open and switch
 * results reach the main looper through OpenCompleteRunnable.
 */
package com.tencent.qzav.camera;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qzav.sdk.AVUILoopProxy;
import com.tencent.qzav.utils.QLog;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class DefaultVcCamera extends XVcCamera {
	/**
	 * 设置本次摄像头采集视频的分辨率
	 * 
	 * @param w
	 *            分辨率宽
	 * @param h
	 *            分辨率高
	 * @throws RuntimeException
	 */
	@Override
	public void setCameraParaDynamic(final int w, final int h)throws RuntimeException {
		QLog.d("XVcCamera" , 0,"setCameraParaDynamic w: " + w + " h: " + h);
		// Does nothing until open has created the camera thread; otherwise the resize runs after
		// any camera tasks already queued.
		if(mCameraHandler != null){
			 mCameraHandler.post(new Runnable(){

				@Override
				public void run() {
					// The callback is detached and preview stopped before parameters change;
					// whether a preview buffer already exists picks the buffered or plain callback
					// form.
					if(mCamera != null){
						if (null != mPreBuffer) {
							mCamera.setPreviewCallbackWithBuffer(null);
						}else{
							mCamera.setPreviewCallback(null);
						}
						mCamera.stopPreview();
						// May allocate a new mPreBuffer sized for the new resolution, which the
						// check below then queues.
						setCameraPara(w, h);
						if (null != mPreBuffer) {
							mCamera.addCallbackBuffer(mPreBuffer);
							mCamera.setPreviewCallbackWithBuffer(cameraCallback);
						} else {
							mCamera.setPreviewCallback(cameraCallback);
						}
						mCamera.startPreview();
					}
				}
				 
			 });
		}
	}
	/**
	 * Reads the camera parameters, picks a format, the supported size closest to the request and a
	 * frame rate, applies them, and writes the size and format in use into VideoChatSettings. If
	 * parameters cannot be read, it only stores the request when it is larger than the stored size
	 * in both dimensions.
	 */
	@Override
	protected void setCameraPara(int width, int height) throws RuntimeException {
		if ((null == mCamera)) {
			QLog.d("XVcCamera", 0,"openCamera camera == null");
		}
		// Orientation is set while holding the Info lock; when fitSdkVersion holds it uses the
		// camera id, otherwise adjustDirection.
		synchronized (Info) {
			if (fitSdkVersion()) {
				setCameraDisplayOrientation(CameraId, mCamera);
			} else {
				adjustDirection(mCamera);
			}
		}

		Camera.Parameters parameters = null;
		try {
			parameters = mCamera.getParameters();
		} catch (Exception e1) {
			QLog.d("XVcCamera", 0, "getParameters exception", e1);
		}
		if (null == parameters) {
			QLog.d("XVcCamera", 0, "getParameters parameters == null ");
			// Example: stored 320x240 and request 640x480 saves 640x480, while a request of
			// 640x240 keeps 320x240 because the height is not larger.
			if (width > VideoChatSettings.width
					&& height > VideoChatSettings.height) {
				QLog.d("XVcCamera", 0, "save parasw" + width + "h" + height);
				VideoChatSettings.width = width;
				VideoChatSettings.height = height;
			}

		} else {

			List<Integer> FormatList;
			int i = 0;
			boolean bSetSuccess = false;
			int supportFormat = 0;
			
			// Supported formats are read by reflection; any failure leaves supportFormat at 0,
			// which later falls back to NV21.
			try {
				Class<?> pmtCls = parameters.getClass();
				Method meth = pmtCls
						.getMethod("getSupportedPreviewFormats");
				FormatList = (List<Integer>) meth.invoke(parameters);
				if (FormatList != null) {
					for (i = 0; i < FormatList.size(); i++) {
						if (QLog.isColorLevel()) {
							QLog.d("XVcCamera", 0,"format: " + FormatList.get(i));
						}
					}
					// The first listed format found in this order wins, so NV21 is taken whenever
					// the camera offers it.
					if (FormatList.contains(ImageFormat.NV21)) {
						supportFormat = ImageFormat.NV21;
					} else if (FormatList.contains(ImageFormat.NV16)) {
						supportFormat = ImageFormat.NV16;
					} else if (FormatList.contains(ImageFormat.YUY2)) {
						supportFormat = ImageFormat.YUY2;
					} else if (FormatList.contains(ImageFormat.YV12)) {
						supportFormat = ImageFormat.YV12;
					} else if (FormatList.contains(ImageFormat.RGB_565)) {
						supportFormat = ImageFormat.RGB_565;
					} else if (FormatList.contains(ImageFormat.NV21)) {
						supportFormat = ImageFormat.NV21;
					} else if (FormatList.contains(ImageFormat.NV16)) {
						supportFormat = ImageFormat.NV16;
					} else if (FormatList.contains(3)) {
						supportFormat = 3;
					} else if (FormatList.contains(2)) {
						supportFormat = 2;
					} else if (FormatList.contains(ImageFormat.RGB_565)) {
						supportFormat = ImageFormat.RGB_565;
					} else if (FormatList.contains(100)) {
						supportFormat = 100;
					} else if (FormatList.contains(101)) {
						supportFormat = 101;
					} else if (FormatList.contains(102)) {
						supportFormat = 102;
					} else if (FormatList.contains(103)) {
						supportFormat = 103;
					} else if (FormatList.contains(104)) {
						supportFormat = 104;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Method meth = parameters.getClass().getMethod(
						"getSupportedPreviewSizes");
				if (meth != null) {
					List<Camera.Size> sizes = (List<Camera.Size>) meth
							.invoke(parameters);
					if (sizes != null) {
						// The full size list is kept so onPreviewFrame can recover a frame's real
						// size from its length.
						mFrameSizes = sizes;
						// With no size returned, VideoChatSettings keeps its previous size, which
						// is then requested as is.
						Camera.Size size = getOptimalEqualPreviewSize(
								sizes, width, height);
						if (size != null) {
							VideoChatSettings.width = size.width;
							VideoChatSettings.height = size.height;
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The requested rate is forced into 10..30 before matching; a value outside that range
			// becomes 10, not the nearest bound.
			if (nInFPS > 30 || nInFPS < 10) {
				nInFPS = 10;
			}
			try {
				Method meth = parameters.getClass().getMethod(
						"getSupportedPreviewFrameRates");
				if (meth != null) {
					List<Integer> FPSs = (List<Integer>) meth
							.invoke(parameters);
					if (FPSs != null) {
						// Takes the largest supported rate not above the request, starting from
						// 10. Example: request 15 with rates 7, 15, 30 gives 15; request 12 with
						// only 7 and 30 gives 10.
						int nMaxFPS = 10;
						Iterator<Integer> it = FPSs.iterator();
						while (it.hasNext()) {
							Integer nFPSValue = it.next();
							if (nFPSValue.intValue() <= nInFPS) {
								if (nFPSValue.intValue() >= nMaxFPS) {
									nMaxFPS = nFPSValue.intValue();
								}
							}
						}
						nInFPS = nMaxFPS;
					}
				}
			} catch (Exception e) {
			}

			if (nInFPS > 30 || nInFPS < 10) {
				nInFPS = 10;
			}
			// These listed device models always get a fixed 320x240 preview instead of the
			// negotiated size.
			if ((DEV_MANUFACTURER.equalsIgnoreCase("samsung") && DEV_MODEL
					.equalsIgnoreCase("GT-I9003"))
					|| (DEV_MANUFACTURER.equalsIgnoreCase("samsung") && DEV_MODEL
							.equalsIgnoreCase("GT-I9220"))
					|| (DEV_MANUFACTURER.equalsIgnoreCase("samsung") && DEV_MODEL
							.equalsIgnoreCase("GT-I7000"))) {

				parameters.setPreviewSize(320, 240);
			} else {
				parameters.setPreviewSize(VideoChatSettings.width, VideoChatSettings.height);
			}
			if (supportFormat != 0) {
				if (QLog.isColorLevel()) {
					QLog.d("XVcCamera", 0,"supportFormat = " + supportFormat);
				}
				parameters.setPreviewFormat(supportFormat);
			} else {
				if (QLog.isColorLevel()) {
					QLog.d("XVcCamera", 0,"supportFormat = " + ImageFormat.NV21 + "(default value)");
				}
				parameters.setPreviewFormat(ImageFormat.NV21);
			}
			parameters.setPreviewFrameRate(nInFPS);
			parameters.set("Rotation", 180);
			// bSetSuccess records only whether setParameters threw.
			bSetSuccess = true;
			try {

				mCamera.setParameters(parameters);
			} catch (Exception e) {

				e.printStackTrace();
				bSetSuccess = false;
			}
			// Size and format come from the local Parameters object as requested, not from a fresh
			// read of the camera.
			Camera.Size previewSize = parameters.getPreviewSize();
			int videoFormat = parameters.getPreviewFormat();
			if (QLog.isColorLevel()) {
				QLog.d("XVcCamera", 0,"videoFormat = " + videoFormat);
			}
			VideoChatSettings.width =  previewSize.width;
			 VideoChatSettings.height = previewSize.height;
			 VideoChatSettings.format = videoFormat;
			// Two listed device models override the recorded format with fixed values, which then
			// drive buffer allocation and the frame-length checks.
			if ((DEV_MANUFACTURER.equalsIgnoreCase("meizu") && DEV_MODEL.equalsIgnoreCase("meizu_m9"))) {
				VideoChatSettings.format = 18;
			} else if ((DEV_MANUFACTURER.equalsIgnoreCase("ZTE") && DEV_MODEL.equalsIgnoreCase("ZTE-T U880"))) {
				VideoChatSettings.format = 100;
			}

			// if applying the parameters failed, read back what the camera actually uses
			if (bSetSuccess == false) {
				try {
					parameters = mCamera.getParameters();
					if (parameters != null) {
						previewSize = parameters.getPreviewSize();
						videoFormat = parameters.getPreviewFormat();
						VideoChatSettings.width = previewSize.width;
						 VideoChatSettings.height = previewSize.height;
						 VideoChatSettings.format = videoFormat;
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			// Only NV21 gets a callback buffer. Example: 640x480 at 12 bits per pixel gives
			// 640*480*12/8 = 460800 bytes.
			if (ImageFormat.NV21 == VideoChatSettings.format) {
				int buffersize = (VideoChatSettings.width * VideoChatSettings.height * ImageFormat.getBitsPerPixel(VideoChatSettings.format))/8;
				mPreBuffer = new byte[buffersize];
				QLog.d("setCameraPara", 0,"i420 format, add buffer, buffer size: " + buffersize);
			}

			QLog.d("setCameraPara", 0,"width: " +  VideoChatSettings.width + "height: " +  VideoChatSettings.height + "format: " +  VideoChatSettings.format);
		}
	}
	/**
	 *打开摄像头
	 */
	@Override
	public void open(final int cameraID) {
		QLog.d("XVcCamera", 0, "openCamera begin.");
		// The camera thread and handler are created on the first open only and reused by every
		// later post.
		if (null == mCameraThread) {
			mCameraThread = new HandlerThread("CAMERA");
			mCameraThread.start();
			mCameraHandler = new Handler(mCameraThread.getLooper());
		}
		// The caller returns at once; opening happens on the camera thread and the result arrives
		// through OpenCompleteRunnable on the main looper.
		mCameraHandler.post(new Runnable() {
			public void run() {
				boolean bSuccess = true;
				
				QLog.d("XVcCamera", 0, "openCamera run.");
				// When already open, bSuccess stays true and success is reported again without
				// touching the camera.
				if (!isCameraOpened) {
					if (null == mContext) {
						QLog.d("XVcCamera", 0,"openCamera context == null");
						bSuccess = false;
					} else if (null == mHolder) {
						QLog.d("XVcCamera", 0,"openCamera mHolder == null");
						bSuccess = false;
					} else {
						// The camera count is looked up once and cached; SwitchCameraRunnable
						// needs it to be at least 2.
						if (0 == NUM_CAMERA) {
							NUM_CAMERA = GetNumberOfCamera();
						}

						// ID 0 tries the front camera first and falls back to the back one, any
						// other ID does the reverse, so the camera opened may not be the one asked
						// for.
						if (cameraID == 0) {
							if (!openFrontCamera()) {
								if (!openBackCamera()) {
									bSuccess = false;
									QLog.d("XVcCamera", 0,"openCamera failed");
								}
							}
						} else {
							if (!openBackCamera()) {
								if (!openFrontCamera()) {
									bSuccess = false;
									QLog.d("XVcCamera", 0,"openCamera failed");
								}
							}
						}

						// set up the preview only if one of the cameras could be opened
						if (bSuccess) {
							if (null == mCamera) {
								QLog.d("XVcCamera",  0,"openCamera camera == null");
								bSuccess = false;
							} else {
								// Parameters are set before the callback is registered so
								// mPreBuffer already matches the chosen size.
								setCameraPara(VideoChatSettings.width,
										VideoChatSettings.height);

								try {
									if (null != mPreBuffer) {
										mCamera.addCallbackBuffer(mPreBuffer);
										mCamera.setPreviewCallbackWithBuffer(cameraCallback);
									} else {
										mCamera.setPreviewCallback(cameraCallback);
									}
									// The display surface is attached before startPreview; any
									// exception here marks the open as failed.
									mCamera.setPreviewDisplay(mHolder);
									mCamera.startPreview();
								} catch (Exception ex) {
									QLog.d("XVcCamera", 0, "setPreviewDisplay error", ex);
									ex.printStackTrace();
									bSuccess = false;
								}
							}
						}
					}
				}

				// Written on the camera thread, so it holds the result of the latest open attempt.
				isCameraOpened = bSuccess;
				AVUILoopProxy.postTaskToMainLooper(new OpenCompleteRunnable(
						DefaultVcCamera.this, bSuccess));
				QLog.d("XVcCamera", 0, "openCamera end.");
			}
		});
	}
	/**
	 *切换摄像头
	 */
	@Override
	public void switchCamera(final int cameraID) {
		// Relies on open having created mCameraHandler; the switch waits behind any pending camera
		// tasks.
		mCameraHandler.post(new SwitchCameraRunnable(cameraID));
	}

	/**
	 * Reopens the camera with the requested ID on the camera thread, and only when at least two
	 * cameras exist, one is open and mId differs from CUR_CAMERA.
	 */
	class SwitchCameraRunnable implements Runnable {
		SwitchCameraRunnable(int id) {
			mId = id;
		}
		int mId = 0;

		public void run() {
			boolean bSuccess = true;
			if (NUM_CAMERA >= 2 && mCamera != null && mId != CUR_CAMERA) {
				// The current camera is closed first; unlike open, a failed switch does not try
				// the other camera.
				closeInternal();
				if (mId == 0) {
					if (openFrontCamera()) {
						setCameraPara(VideoChatSettings.width,VideoChatSettings.height);
					} else {
						bSuccess = false;
					}

				} else {
					if (openBackCamera()) {
						setCameraPara(VideoChatSettings.width,VideoChatSettings.height);
					} else {
						bSuccess = false;
					}
				}

				// Only failure is reported here; a successful switch posts no completion, and the
				// change is signalled by onPreviewFrame once CUR_CAMERA differs from LAST_CAMERA.
				if (!bSuccess) {
					isCameraOpened = false;
					AVUILoopProxy.postTaskToMainLooper(new OpenCompleteRunnable(
							DefaultVcCamera.this, false));
				}
				if (bSuccess) {
					try {
						if (null != mPreBuffer) {
							mCamera.addCallbackBuffer(mPreBuffer);
							mCamera.setPreviewCallbackWithBuffer(cameraCallback);
						} else {
							mCamera.setPreviewCallback(cameraCallback);
						}
						mCamera.setPreviewDisplay(mHolder);
						mCamera.startPreview();
					} catch (Exception ex) {
						if (QLog.isColorLevel()) {
							QLog.d("XVcCamera", 0,"setPreviewDisplay error", ex);
						}
					}
				}
			}
		}
	}
	/**
	 * For each frame it computes a rotation, checks the frame length against the recorded size and
	 * format, and passes the frame to afterCapture.
	 */
	protected Camera.PreviewCallback cameraCallback = new Camera.PreviewCallback() {
		@Override
		@TargetApi(8)
		public void onPreviewFrame(byte[] data, Camera camera) {
		
			// Frames are ignored while nInFPS is not positive.
			if (nInFPS > 0) {

				int cameraRotation = 0;
				if (fitSdkVersion()) {
					if (CUR_CAMERA == 0) {
						// Camera 0 sums display and sensor angles and mirrors them; example:
						// display rotation 1 and orientation 270 give (90+270)%360 = 0, then
						// (360-0)%360 = 0.
						cameraRotation = (devDisplay.getRotation() * 90 + getOrientation()) % 360;
						cameraRotation = (360 - cameraRotation) % 360;
					} else if (CUR_CAMERA == 1) {
						// Adding 360 keeps the difference non-negative; example: orientation 90
						// and display rotation 1 give (90-90+360)%360 = 0.
						cameraRotation = (getOrientation() - (devDisplay.getRotation() * 90) + 360) % 360;
					} else {
						cameraRotation = 0;
					}
					cameraRotation += getRotation();
					if ((getOrientation() == 270) || (getOrientation() == 90)) {

						if ((getRotation() % 180 == 0) && (CUR_CAMERA == 0)) {
							// When the property read through get has this value, the 180-degree
							// correction is skipped.
							if (get(mContext, "ro.qq.orientation").equalsIgnoreCase("ZTE")) {
							} else {
								cameraRotation += 180;
							}
						}
					} else if ((getOrientation() == 0) || (getOrientation() == 180)) {
						if ((getRotation() != 90) && (getRotation() != 270)) {
							if (CUR_CAMERA == 0 && mbIsTablet) {
								cameraRotation += 180;
							}
						} else if (CUR_CAMERA == 0 && !mbIsTablet) {
							cameraRotation += 180;
						}
					}
					// 前置摄像头
					if (CUR_CAMERA == 0) {
						// A positive configured angle replaces the per-rotation lookup; the front
						// angle is subtracted from a full turn, the back angle is added.
						if (mFrontCameraAngle > 0) {
							cameraRotation += (360 - mFrontCameraAngle);
						} else {
							cameraRotation += getRemoteAngleForFrontCamera(getRotation());
						}
					} else {
						if (mBackCameraAngle > 0) {
							cameraRotation += mBackCameraAngle;
						} else {
							cameraRotation += getRemoteAngleForBackCamera(getRotation());
						}
					}

				} else {
					// Path used when fitSdkVersion does not hold: it starts from getRotation plus
					// CompenSateRecvAngle plus 90 instead of the display rotation.
					cameraRotation = (getRotation() + CompenSateRecvAngle + 90) % 360;
					if ((getOrientation() == 270) || (getOrientation() == 90)) {
						if (CUR_CAMERA == 0) {
							cameraRotation += 90;
						} else {
							cameraRotation += 180;
						}
					}
					if (CUR_CAMERA == 0) {
						if (!get(mContext, "ro.qq.orientation").equalsIgnoreCase("ZTE")) {
							cameraRotation += 180;
						}
					} else {
						cameraRotation += 180;
					}

					// 前置摄像头
					if (CUR_CAMERA == 0) {
						if (mFrontCameraAngle > 0) {
							cameraRotation += (360 - mFrontCameraAngle);
						} else {
							cameraRotation += getRemoteAngleForFrontCamera(getRotation());
						}
					} else {
						if (mBackCameraAngle > 0) {
							cameraRotation += mBackCameraAngle;
						} else {
							cameraRotation += getRemoteAngleForBackCamera(getRotation());
						}
					}
				}

				// The sum can pass 360 more than once; mod 360 then dividing by 90 gives quarter
				// turns 0 to 3. Example: 630 gives 270, then 3.
				cameraRotation = cameraRotation % 360 / 90;

				if (null == data) {
					QLog.d("XVcCamera",  0,"onPreviewFrame data null");
				} else {
					// A camera change is announced on the main looper once, on the first frame
					// from the new camera.
					if (LAST_CAMERA != CUR_CAMERA) {
						AVUILoopProxy.postTaskToMainLooper(new CameraPreviewChangeRunnable(CUR_CAMERA));
						LAST_CAMERA = CUR_CAMERA;
					}
					int dataLen = data.length;
					// Expected length is width*height*bits per pixel/8 for the recorded format; a
					// mismatch means the camera delivers a size other than the recorded one.
					if ((dataLen != ((VideoChatSettings.width * VideoChatSettings.height * ImageFormat.getBitsPerPixel( VideoChatSettings.format)) / 8))) {
						QLog.d("XVcCamera",  0,"camera param is not the same as setting, real data_width:" 
								                 +  VideoChatSettings.width  + "data_height:" 
								                 +  VideoChatSettings.height + "data_format:" 
								                 +  VideoChatSettings.format + "real length: "
								                 + dataLen);
						boolean isGetSize = false;
						// Uses the first supported size whose computed length equals the frame
						// length; sizes with equal area match alike, so the earlier one in the
						// list wins.
						if (null != mFrameSizes) {
							Iterator<Camera.Size> it = mFrameSizes.iterator();
							while (it.hasNext()) {
								Camera.Size curSize = it.next();
								if ((((curSize.height * curSize.width * ImageFormat
										.getBitsPerPixel(VideoChatSettings.format)) / 8)) == dataLen) {
									QLog.d("XVcCamera",  0,"get real size form support sizes, width: "
											+ curSize.width  + "data_height:"
											+ curSize.height + "data_format:" 
											+  VideoChatSettings.format + "real length: " 
											+ dataLen);    
									afterCapture(data, dataLen, curSize.width,
											curSize.height, cameraRotation,  VideoChatSettings.format);
									isGetSize = true;
									break;
								}
							}
						}
						// fall back to the preview size and format the camera reports
						if (!isGetSize && (null != camera)) {

							// Otherwise the camera's reported preview size and format are used,
							// but only if they account for the length exactly.
							try {

								Camera.Parameters parameters = camera.getParameters();

								if (null != parameters) {
									int dataWidth = parameters.getPreviewSize().width;
									int dataHeight = parameters.getPreviewSize().height;
									int dataFormat = parameters.getPreviewFormat();
									QLog.d("XVcCamera",  0,"get preview camera info, data_width: "
											                   + dataWidth + "data_height: " 
											                   + dataHeight + "data_format: " 
											                   + dataFormat + "real length: " 
											                   + dataLen);
									if (((dataWidth * dataHeight * ImageFormat .getBitsPerPixel(dataFormat)) / 8) == dataLen) {
										isGetSize = true;
										afterCapture(data, dataLen, dataWidth, dataHeight, cameraRotation, dataFormat);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Frames matching neither way are dropped without calling afterCapture.
						if (!isGetSize) {
							QLog.d("XVcCamera", 0, "data len is not matched");
						}
					} else {
						afterCapture(data, dataLen,  VideoChatSettings.width,
								 VideoChatSettings.height, cameraRotation,  VideoChatSettings.format);
					}

					// The single buffer is queued again only after afterCapture returns, so the
					// next frame waits until this one is handled.
					if (mPreBuffer != null) {
						mCamera.addCallbackBuffer(mPreBuffer);
					}
				}

			}
		}
	};

}
