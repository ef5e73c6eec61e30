/*
 * Serializes camera enable, disable and switch requests for a live-video session and carries them
 * out through the capture layer (CaptureLogic) and the SDK's AVVideoCtrl. Public requests go to
 * enqueueCameraCmd, which folds them into two pending slots. execCameraCmd starts one of them only
 * when no command is running. The running command is cleared and the next one started on the main
 * looper by an SDK completion callback, by switchCameraInternal on success, or at once when a
 * start fails. mIsInOnOffCamera and mIsInSwitchCamera mark a start or switch in flight, and
 * torch-state reads and focus changes are skipped while either is set. Static nested callbacks
 * hold this object through weak references and send captured frames to a one-shot JPEG snapshot,
 * while setters pass beauty and dynamic-mask settings to a weakly held preview.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.camerax.CameraPreview_40;
import com.syteria.commoncode.module.livevideo.camerax.CaptureInterface;
import com.syteria.commoncode.module.livevideo.camerax.CaptureLogic;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.util.kapala.KapalaiViewControl;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.tencent.qzav.camera.XVcCamera;
import com.tencent.qzav.sdk.AVVideoCtrl;
import com.tencent.ttpic.FilterProcessByte;
import com.tencent.ttpic.cache.VideoMemoryManager;
import com.tencent.ttpic.model.VideoMaterial;
import com.tencent.ttpic.util.FaceActionCallback;
import com.tencent.ttpic.util.TemplateParser;
import com.tencent.ttpic.util.VideoMaterialUtil;
import com.tencent.ttpic.util.youtu.VideoPreviewFaceOutlineDetector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AVVideoControl {
	private static final String TAG = "AVVideoControl";
	
	private Context mContext = null;
	private boolean mIsEnableCamera = false;
	private boolean mIsInOnOffCamera = false;
	private boolean mIsInSwitchCamera = false;
	private boolean mIsOnOffExternalCapture = false;
	private boolean mIsEnableExternalCapture = false;
	/**
	 * Active camera: 1 (FRONT_CAMERA) or 0 (BACK_CAMERA). After a successful enable or switch it
	 * takes whatever value the capture layer returned.
	 */
	private int mCameraType = 1;
	private static final int BACK_CAMERA = 0;
	private static final int FRONT_CAMERA = 1;
	private static final int CAMERA_CMD_NONE = 0;
	/**
	 * Command codes are distinct bits, so the pending slots can be combined with & and ^;
	 * CAMERA_CMD_NONE (0) means an empty slot.
	 */
	private static final int CAMERA_CMD_ENABLE = 0x1;
	private static final int CAMERA_CMD_DISABLE = 0x2;
    private static final int CAMERA_CMD_SWITCH = 0x4;
    private static final int CAMERA_NONE = -1;
    /**
     * Command now being carried out. While it is not NONE, execCameraCmd starts nothing else until
     * a completion or failure path calls execCameraCmd(true).
     */
    private int mRunningCmd = 0;
    /**
     * Pending enable/disable slot; it takes priority over a pending switch when the next command
     * is chosen.
     */
    private int mCameraEnableDisable = CAMERA_CMD_NONE;
    /**
     * Pending switch slot, toggled by XOR, so two switch requests in a row cancel: 4 ^ 4 = 0.
     */
    private int mCameraSwitch = CAMERA_CMD_NONE;

	/**
	 * Set once a dynamic mask is applied and cleared by the capture-complete callbacks. While it
	 * is set, a new mask leaves the face line as it is.
	 */
	private boolean bIsOpenDymanicMask = false;

	private boolean mIsFirstLocalFrame = true;
	private boolean mIsFirstRemoteFrame = true;
	/**
	 * Starts true, so the first captured frame is turned into a JPEG; each frame callback clears
	 * it after taking one snapshot.
	 */
	private boolean mSaveCurrentFrame = true;
	/**
	 * True from the start of autoFocus in setCameraFoucsManual until the autofocus callback runs.
	 */
	private boolean bIsFoucsing = false;
	/**
	 * Receives camera events, face-line visibility and JPEG snapshots. setDynamicMaskId and the
	 * no-camera paths use it without a null check, so it must be set before they run.
	 */
	private QAVSDKControlHelper mQAVSDKControlHelper = null;

	private Camera.AutoFocusCallback mAutoFocusCallback;

	public void setmQAVSDKControlHelper(QAVSDKControlHelper mQAVSDKControlHelper) {
		this.mQAVSDKControlHelper = mQAVSDKControlHelper;
	}

	public void setFilterEnable(boolean isFilterEnable) {
		this.mFilterEnable = isFilterEnable;
	}

	FilterProcessByte mFilterProcessSdk;
	private volatile boolean mFilterEnable;
	
	/**
	 * Weakly held, so this control does not keep the preview reachable; every use goes through
	 * getGlCameraPreview and tolerates null.
	 */
	private WeakReference<CameraPreview_40> rGlCameraPreview;

	public void setCameraPreview(CameraPreview_40 cameraPreview) {
		if (cameraPreview != null) {
			rGlCameraPreview = new WeakReference<CameraPreview_40>(cameraPreview);
		} else {
			rGlCameraPreview = null;
		}
	}

	private CameraPreview_40 getGlCameraPreview() {
		return rGlCameraPreview != null ? rGlCameraPreview.get() : null;
	}

	public void setBeautifyLevel(int level) {
		CameraPreview_40 glCameraPreview = getGlCameraPreview();
		if (glCameraPreview != null) {
			glCameraPreview.setBeautifyLevel(level);
		}
	}

	public void setBeautifyFilter(String baseRes, int filtertype, int from, String filterMask) {
		CameraPreview_40 glCameraPreview = getGlCameraPreview();
		if (glCameraPreview != null) {
			glCameraPreview.setBeautifyFilter(baseRes, filtertype, from, filterMask);
		}
	}

	/**
	 * Applies or removes a dynamic sticker on the preview; a null or empty mask removes it,
	 * anything else is parsed as a material path.
	 */
	public void setDynamicMaskId(final String mask) {
		// 动态贴纸
		CameraPreview_40 glCameraPreview = getGlCameraPreview();
		// An empty or null mask clears the cached mask images, shows the face line and removes the
		// video filter.
		if (TextUtils.isEmpty(mask)) {
			VideoMemoryManager.getInstance().getVideoImageCache().clear();
			mQAVSDKControlHelper.setFaceLine(true);
			if (glCameraPreview != null) {
				glCameraPreview.setVideoFilter(null);
			}
		} else {
			String materialPath = mask;
			VideoMaterial mVideoMaterial = TemplateParser.parseVideoMaterial(materialPath, "params");
			// Only for the first mask after a capture-complete callback reset the flag, the face
			// line follows detectExpression for the face-detect trigger.
			if (!bIsOpenDymanicMask) {
				boolean show = VideoPreviewFaceOutlineDetector.getInstance().detectExpression(
						VideoMaterialUtil.TRIGGER_TYPE.FACE_DETECT.value);
				mQAVSDKControlHelper.setFaceLine(show);
			}
			
			if (mVideoMaterial != null) {
				// The cache is cleared before loading, so only this material's images stay cached.
				VideoMemoryManager.getInstance().getVideoImageCache().clear();
				VideoMemoryManager.getInstance().getVideoImageCache().loadAllImages(mVideoMaterial);
				mVideoMaterial.setDataPath(materialPath);
				if (glCameraPreview != null) {
					glCameraPreview.setVideoFilter(mVideoMaterial);
				}
				bIsOpenDymanicMask = true;
			} else {
				FLog.i(TAG, "dynamic material error!");
				return;
			}
		}
	}

	/**
	 * These callbacks are created once per instance and registered with the SDK again on each
	 * enable; each holds this object weakly.
	 */
	private AVVideoCtrl.CameraPreviewChangeCallback mCameraPreviewChangeCallback = new SCameraPreviewChangeCallback(this);

	private CaptureInterface.OnCaptureFrameCallback mOnCaptureFrameCallback = new SOnCaptureFrameCallback(this);

	private SAfterPreviewListener mLocalVideoAfterPreviewListener = new SAfterPreviewListener(this);

	/**
	 * Sets mirroring from the QavsdkControl singleton's front-camera state; the cameraID argument
	 * is not used, and nothing happens once the control has been collected.
	 */
	public static class SCameraPreviewChangeCallback extends AVVideoCtrl.CameraPreviewChangeCallback {
		WeakReference<AVVideoControl> mAVVideoControl;

		public SCameraPreviewChangeCallback(AVVideoControl avVideoControl) {
			mAVVideoControl = new WeakReference<AVVideoControl>(avVideoControl);
		}

		@Override
		public void onCameraPreviewChangeCallback(final int cameraID) {
			AVVideoControl avVideoControl = mAVVideoControl.get();
			if (avVideoControl != null) {
				FLog.i(TAG, "onCameraPreviewChangeCallback");
				QavsdkControl qavsdkControl = QavsdkControl.getInstance(LiveVideoEnvPolicy
						.g().getApplicationContext());
				if (qavsdkControl.getIsFrontCamera()) {
					qavsdkControl.setVideoMirror(true);
				} else {
					qavsdkControl.setVideoMirror(false);
				}
			}
		}
	}

	public AVVideoControl(Context context) {
		this.mContext = context;
	}

	/**
	 * Logs the running and pending slots; called before and after each queue step for tracing.
	 */
	private void pCmd() {
        FLog.i(TAG, "pCmd: run:" + mRunningCmd + " enable:" + mCameraEnableDisable + " switch:" + mCameraSwitch);
	}
	
	/**
	 * Does not touch the camera directly: it queues the request, which runs at once only if no
	 * command is in progress.
	 */
	public void enableCamera(boolean isEnableCamera) {
        if (isEnableCamera) {
            enqueueCameraCmd(CAMERA_CMD_ENABLE);
        } else {
            enqueueCameraCmd(CAMERA_CMD_DISABLE);
        }
	}
	
	/**
	 * Re-arms the one-shot snapshot: the next frame delivered to either frame callback goes to
	 * localPreviewToJpeg.
	 */
	public void saveCurrentFrame() {
		mSaveCurrentFrame = true;
	}
	public void toggleSwitchCamera() {
		Log.d(TAG, "toggleSwitchCamera mCurrentCamera: " + mCameraType);
        enqueueCameraCmd(CAMERA_CMD_SWITCH);
	}

    /**
     * Merges cmd into the pending slots and then tries to run something. For example, with nothing
     * running, ENABLE then DISABLE leaves the slot at 1 & 2 = 0, so neither runs.
     */
    private void enqueueCameraCmd(int cmd) {
        FLog.i(TAG, "enqueueCameraCmd: cmd=" + cmd);
        pCmd();
        
        // While an enable or disable is running, a pending request equal to it is dropped. Running
        // ENABLE plus a new ENABLE puts 1 in the slot, which equals the running 1, so the slot
        // becomes NONE.
        if (mRunningCmd == CAMERA_CMD_ENABLE || mRunningCmd == CAMERA_CMD_DISABLE) {
            if (cmd == CAMERA_CMD_SWITCH) {
                mCameraSwitch ^= cmd;
            } else {
                manipulateEnableDisableCmd(cmd);
                if (mCameraEnableDisable == mRunningCmd) {
                    mCameraEnableDisable = CAMERA_CMD_NONE;
                }
            }
        } else {
            if (cmd == CAMERA_CMD_SWITCH) {
                mCameraSwitch ^= cmd;
            } else {
                manipulateEnableDisableCmd(cmd);
            }
        }
        
        pCmd();
        // Tries to start a command now; with one already running this only logs.
        execCameraCmd(false);
    }

    /**
     * An empty slot takes the request. Otherwise the two are ANDed, so opposite requests cancel
     * (ENABLE 1 & DISABLE 2 = 0, NONE) and a repeat stays (1 & 1 = 1).
     */
    private void manipulateEnableDisableCmd(int cmd) {
        if (mCameraEnableDisable == CAMERA_CMD_NONE) {
            mCameraEnableDisable = cmd;
        } else {
            mCameraEnableDisable &= cmd;
        }
    }
    
    /**
     * Defers execCameraCmd to the main looper through HdAsync, so the next command starts after
     * the current call stack returns; clearRunning true frees the running slot first.
     */
    private void postExecCameraCmd(final boolean clearRunning) {
        HdAsync.with(this).then(new HdAsyncAction(Looper.getMainLooper()) {

            @Override
            public HdAsyncResult call(Object args) {
                execCameraCmd(clearRunning);
                return doNext(false);
            }
        }).call();
    }

    private void execCameraCmd(boolean clearRunning) {
        FLog.i(TAG, "execCameraCmd: clearRunning:" + clearRunning);
        // Callers pass true only from completion and failure paths, and that is what frees the
        // queue for the next command.
        if (clearRunning) {
            mRunningCmd = CAMERA_CMD_NONE;
        }

        FLog.i(TAG, "execCameraCmd: beforeRun");
        pCmd();

        if (mRunningCmd == CAMERA_CMD_NONE) {
            // Enable/disable wins over switch. If both slots are empty, mRunningCmd stays NONE and
            // the default case does nothing.
            if (mCameraEnableDisable == CAMERA_CMD_NONE) {
                mRunningCmd = mCameraSwitch;
                mCameraSwitch = CAMERA_CMD_NONE;
            } else {
                mRunningCmd = mCameraEnableDisable;
                mCameraEnableDisable = CAMERA_CMD_NONE;
            }

            switch (mRunningCmd) {
            case CAMERA_CMD_ENABLE:
                // A nonzero start result means no completion will follow, so the slot is freed and
                // the next pending command is tried. On 0 the command stays running until a
                // completion path posts.
                if (enableCameraInternal(true) != 0) {
                    postExecCameraCmd(true);
                }
                break;
            case CAMERA_CMD_DISABLE:
                if (enableCameraInternal(false) != 0) {
                    postExecCameraCmd(true);
                }
                break;
            case CAMERA_CMD_SWITCH:
                if (switchCameraInternal() != 0) {
                    postExecCameraCmd(true);
                }
                break;
            default:
                break;

            }
        }

        FLog.i(TAG, "execCameraCmd: afterRun");
        pCmd();
    }
    
    /**
     * Computes the opposite of mCameraType for event reporting and asks the capture layer to
     * switch. Returns 0 on success, 7001 with no camera, 7003 when switchCamera returns a negative
     * value, and 1 when there is no AV context or video control.
     */
    private int switchCameraInternal() {
		int newCameraType = FRONT_CAMERA;
		if (mCameraType == FRONT_CAMERA) {
			newCameraType = BACK_CAMERA;
		} else if (mCameraType == BACK_CAMERA) {
			newCameraType = FRONT_CAMERA;
		}
		int retCode = 1;
		if (QavsdkControl.getInstance(
				LiveVideoEnvPolicy.g().getApplicationContext())
				.hasAVContext()) {
			AVVideoCtrl videoCtrl = QavsdkControl.getInstance(
					LiveVideoEnvPolicy.g().getApplicationContext())
					.getAVContext().getVideoCtrl();
			if (videoCtrl != null) {
				mIsInSwitchCamera = true;
				int cameraCount = CaptureLogic.obtainCaptureInterface()
						.getCameraNum();
				// With no camera, mIsInSwitchCamera is reset and this returns before switching.
				if (cameraCount == 0) {
					FLog.i(TAG, "enablecamera: no camera");
					retCode = 7001;
					mQAVSDKControlHelper.switchCameraEvent(retCode, newCameraType);
					mIsInSwitchCamera = false;
					return retCode;
				} else if (cameraCount == 1) {
					newCameraType = BACK_CAMERA;
					FLog.i(TAG, "switchCamera: only 1 camera");
				}
				int ret = CaptureLogic.obtainCaptureInterface().switchCamera();
				// A negative result from switchCamera maps to 7003; otherwise that result becomes
				// the new mCameraType below.
				retCode = (ret < 0 ? 7003 : 0);
				if (0 != retCode)
					mQAVSDKControlHelper.switchCameraEvent(retCode, newCameraType);
				mIsInSwitchCamera = false;
				if (retCode == 0) {
					mCameraType = ret;
				}
				// Success is reported only when the helper is set; a failure was already reported
				// above.
				if (mQAVSDKControlHelper != null && retCode == 0) {
					mQAVSDKControlHelper.switchCameraEvent(retCode, newCameraType);
				}
				
				// The switch completes synchronously here, so on success the queue is advanced
				// from this point instead of from an SDK callback; execCameraCmd handles failures.
				if (retCode == 0) postExecCameraCmd(true);
				FLog.i(TAG, "switchCamera: retCode=" + retCode);
			}
		}
		Log.i(TAG, "WL_DEBUG switchCamera isFront = " + newCameraType);
		Log.i(TAG, "WL_DEBUG switchCamera retCode = " + retCode);
        
        return retCode;
    }

	// 只开关本地采集
	public void enableCapture(boolean bEnable) {
        CaptureLogic.obtainCaptureInterface()
                .setOnCaptureFrameCallback(this.mOnCaptureFrameCallback);
        int cameraCount = CaptureLogic.obtainCaptureInterface().getCameraNum();
        int retCode = 1;
        if (cameraCount == 0 && mIsEnableCamera) {
            FLog.i(TAG, "enablecamera: no camera");
            retCode = 7001;
            mQAVSDKControlHelper.enableCameraEvent(retCode);

        } else {
            if (cameraCount == 1) {
                FLog.i(TAG, "enablecamera: only 1 camera");
            }
            int ret = CaptureLogic.obtainCaptureInterface().enableCapture(
                    bEnable, mCameraType == 1);
            if (mIsEnableCamera) {
                mCameraType = ret;
            }
            FLog.i(TAG, "enableCamera: retCode=" + retCode);
        }
    }
	

	// 本地采集能编码发送出去
	public int enableVideoEncode(boolean bEnable) {
		int retCode = 1;
		if (QavsdkControl.getInstance(
				LiveVideoEnvPolicy.g().getApplicationContext())
				.hasAVContext()) {
			AVVideoCtrl videoCtrl = QavsdkControl.getInstance(
					LiveVideoEnvPolicy.g().getApplicationContext())
					.getAVContext().getVideoCtrl();
			if (videoCtrl != null) {
				// Marked in progress before calling the SDK. On success it stays set until
				// mEnableExternalCaptureCallback runs; on a nonzero return it is cleared below.
				mIsInOnOffCamera = true;

				// set CameraPreviewChangeCallback
				videoCtrl
						.setCameraPreviewChangeCallback(mCameraPreviewChangeCallback);

				// set LocalVideoPreProcessCallback
				videoCtrl
						.setLocalVideoPreProcessCallback(mLocalVideoPreProcessCallback);

				// set AfterPreviewListener
				videoCtrl.setAfterPreviewListener(mLocalVideoAfterPreviewListener);
                retCode = videoCtrl.enableExternalCapture(bEnable,
                        mEnableExternalCaptureCallback);
				// Errors are reported according to the current mIsEnableCamera state, not
				// according to bEnable.
				if (mIsEnableCamera && retCode != 0) {
					mQAVSDKControlHelper.enableCameraEvent(retCode);
				}
				if (!mIsEnableCamera && retCode != 0) {
					mQAVSDKControlHelper.disableCameraEvent(retCode);
				}
				if (retCode != 0) {
					mIsInOnOffCamera = false;
				}
			}
		}
		FLog.i(TAG, "enableCamera: retCode=" + retCode);
		return retCode;
	}

	/**
	 * Runs an ENABLE or DISABLE command: registers callbacks, switches local capture, then asks
	 * the SDK to enable or disable external capture. Returns 0 when the SDK accepted (completion
	 * arrives in mEnableExternalCaptureCallback), 7001 when enabling with no camera, 1 without a
	 * video control or when capture returned -1001, and otherwise the SDK's code.
	 */
	public int enableCameraInternal(boolean bEnable) {
		int retCode = 1;
		if (QavsdkControl.getInstance(
				LiveVideoEnvPolicy.g().getApplicationContext())
				.hasAVContext()) {
			AVVideoCtrl videoCtrl = QavsdkControl.getInstance(
					LiveVideoEnvPolicy.g().getApplicationContext())
					.getAVContext().getVideoCtrl();
			if (videoCtrl != null) {
				// Set before any work, so isTorchModeEnabled and the focus methods leave the
				// camera alone during the change.
				mIsInOnOffCamera = true;

				// set capture frame callback
				CaptureLogic.obtainCaptureInterface()
						.setOnCaptureFrameCallback(this.mOnCaptureFrameCallback);

				// set CameraPreviewChangeCallback
				videoCtrl
						.setCameraPreviewChangeCallback(mCameraPreviewChangeCallback);

				// set LocalVideoPreProcessCallback
				videoCtrl
						.setLocalVideoPreProcessCallback(mLocalVideoPreProcessCallback);

				// set AfterPreviewListener
				videoCtrl.setAfterPreviewListener(mLocalVideoAfterPreviewListener);

				// enable capture
				int cameraCount = CaptureLogic.obtainCaptureInterface()
						.getCameraNum();
				// Only enabling is stopped by a missing camera; a disable with no camera still
				// goes on.
				if (cameraCount == 0 && bEnable) {
					FLog.i(TAG, "enablecamera: no camera");
					retCode = 7001;
					mQAVSDKControlHelper.enableCameraEvent(retCode);
					mIsInOnOffCamera = false;
					return retCode;
				} else if (cameraCount == 1) {
					FLog.i(TAG, "enablecamera: only 1 camera");
				}
				int ret = CaptureLogic.obtainCaptureInterface().enableCapture(
						bEnable, mCameraType == FRONT_CAMERA);
                // On enable, the capture layer's result becomes mCameraType. A result of -1001
                // keeps retCode at 1 and skips the SDK call, so execCameraCmd frees the queue at
                // once.
                if (bEnable) {
                    mCameraType = ret;
                    if(mCameraType == -1001){
                        retCode = 1;
                    }
                }
                if (mCameraType != -1001) {
                    retCode = videoCtrl.enableExternalCapture(bEnable,
                            mEnableExternalCaptureCallback);
                }
                // Any failure is reported as an enable or disable event matching bEnable, and the
                // in-progress flag is dropped, since no completion callback will clear it.
                if (bEnable && retCode != 0) {
                    mQAVSDKControlHelper.enableCameraEvent(retCode);
                }
                if (!bEnable && retCode != 0) {
                    mQAVSDKControlHelper.disableCameraEvent(retCode);
                }
                if (retCode != 0) {
                    mIsInOnOffCamera = false;
                }
            }
        }
        FLog.i(TAG, "enableCamera: retCode=" + retCode);
        return retCode;
    }
	
    /**
     * Assumes an AV context and video control exist: unlike the other SDK calls here, it checks
     * neither hasAVContext nor null.
     */
    void setRotation(int rotation) {
        QavsdkControl qavsdk = QavsdkControl.getInstance(LiveVideoEnvPolicy
				.g().getApplicationContext());
        AVVideoCtrl mAVVideoCtrl = qavsdk.getAVContext().getVideoCtrl();
        mAVVideoCtrl.setRotation(rotation);
        Log.i(TAG, "WL_DEBUG setRotation rotation = "
                + rotation);
    }
    
    String getQualityTips() {
        QavsdkControl qavsdk = QavsdkControl.getInstance(LiveVideoEnvPolicy.g()
                .getApplicationContext());
        if (qavsdk != null && qavsdk.hasAVContext()) {
            AVVideoCtrl mAVVideoCtrl = qavsdk.getAVContext().getVideoCtrl();
            if (mAVVideoCtrl != null) {
                mAVVideoCtrl.getQualityTips();
            }
        }
        return "";

    }

	/**
	 * Flips between torch and off according to isTorchModeEnabled, writes the parameters back and
	 * reports the new state to LiveReporter ("1" on, "2" off). Returns false when there is no
	 * camera or no flash-mode list, or when a RuntimeException is thrown.
	 */
	public boolean toggleTorchMode() {
		boolean mDone = false;
		try {
			Camera camera = CaptureLogic.obtainCaptureInterface()
					.getCamera();
			if (camera != null
					&& camera.getParameters().getSupportedFlashModes() != null) {
				Camera.Parameters p = camera.getParameters();
				FLog.i(TAG, p.getFlashMode());
				if (isTorchModeEnabled()) {
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					LiveReporter.getInstance().reportToDC00321(2, "8", "10", "2", null, false, false);
				} else {
					p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					LiveReporter.getInstance().reportToDC00321(2, "8", "10", "1", null, false, false);
				}
				camera.setParameters(p);
				mDone = true;
			}
		} catch (RuntimeException e) {
			FLog.e(TAG, "toggleTorchMode: failed with exception", e);
		}
		if (!mDone) {
			FLog.e(TAG, "toggleTorchMode fail");
		}
		return mDone;
	}

	public boolean isTorchModeEnabled() {
		boolean enabled = false;
		try {
			// While a switch or on/off is in flight this reports false without touching the
			// camera. A null camera throws NullPointerException, which is caught and also gives
			// false.
			if (!mIsInSwitchCamera && !mIsInOnOffCamera) {
				Camera camera = CaptureLogic.obtainCaptureInterface()
						.getCamera();
				Camera.Parameters p = camera.getParameters();
				enabled = TextUtils.equals(p.getFlashMode(),
						Camera.Parameters.FLASH_MODE_TORCH);
			}
		} catch (RuntimeException e) {
			FLog.e(TAG, "isTorchModeEnabled: failed with exception", e);
		}
		return enabled;
	}

	/**
	 * -1 (CAMERA_NONE) keeps the current camera type. Any other id becomes mCameraType before the
	 * request is queued, so a following enable opens that side.
	 */
	void toggleEnableCamera(boolean isEnableCamera, int cameraID) {

		if (cameraID != -1)
			mCameraType = cameraID;

		enableCamera(isEnableCamera);
	}

	boolean getIsInOnOffCamera() {
		return mIsInOnOffCamera;
	}

	boolean getIsInSwitchCamera() {
		return mIsInSwitchCamera;
	}

	public void setIsInSwitchCamera(boolean isInSwitch) {
		mIsInSwitchCamera = isInSwitch;
	}

	boolean getIsEnableCamera() {
		return mIsEnableCamera;
	}

	boolean getIsInOnOffExternalCapture() {
		return mIsOnOffExternalCapture;
	}

	boolean getIsEnableExternalCapture() {
		return mIsEnableExternalCapture;
	}

	public void setIsInOnOffCamera(boolean isInOnOffCamera) {
		this.mIsInOnOffCamera = isInOnOffCamera;
	}

	public void setIsOnOffExternalCapture(boolean isOnOff) {
		mIsOnOffExternalCapture = isOnOff;
	}

	/**
	 * Front means mCameraType == 1; any other value, including -1001, reads as not front.
	 */
	boolean getIsFrontCamera() {
		return mCameraType == 1;
	}

	/**
	 * Resets camera state for a new session and frees the running slot, while the pending slots
	 * mCameraEnableDisable and mCameraSwitch are kept. Must run before setCameraFoucsManual, which
	 * hands mAutoFocusCallback to autoFocus.
	 */
	void initAVVideo() {
		mIsEnableCamera = false;
		mIsFirstLocalFrame = true;
		mIsFirstRemoteFrame = true;

		mIsInOnOffCamera = false;
		mIsInSwitchCamera = false;

		mIsEnableExternalCapture = false;
		mIsOnOffExternalCapture = false;

		mRunningCmd = CAMERA_CMD_NONE;

		mAutoFocusCallback = new Camera.AutoFocusCallback() {

			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				bIsFoucsing = false;
				if (success) {
					FLog.i(TAG, "auto focus success");
				} else {
					FLog.i(TAG, "auto focus fail");
				}
			}
		};
	}

	 /**
	  * Drops the helper and the focus callback. The frame and completion callbacks check the
	  * helper for null, so they stop reporting after this.
	  */
	 public void onDestroy() {
		 Log.i("onDestroy"," AVVideoControl onDestroy");
		 mQAVSDKControlHelper = null;
		 mAutoFocusCallback = null;
	 }
	

	/**
	 * Takes the camera from the SDK video control rather than from CaptureLogic and applies mode
	 * only if it is in the supported list. Does nothing while a switch or on/off is in progress;
	 * exceptions are printed and swallowed.
	 */
	public void setCameraFoucsMode(String mode) {
		if (QavsdkControl.getInstance(
				LiveVideoEnvPolicy.g().getApplicationContext())
				.hasAVContext()) {
			AVVideoCtrl videoCtrl = QavsdkControl.getInstance(
					LiveVideoEnvPolicy.g().getApplicationContext())
					.getAVContext().getVideoCtrl();
			if (videoCtrl != null) {
				if (!mIsInSwitchCamera && !mIsInOnOffCamera) {
					Camera camera = (Camera) videoCtrl.getCamera();
					if (camera != null) {
						try {
							Camera.Parameters cameraParam = camera
									.getParameters();
							List<String> FocusModes = cameraParam
									.getSupportedFocusModes();

							if (FocusModes.contains(mode)) {
								cameraParam.setFocusMode(mode);
								camera.setParameters(cameraParam);
								FLog.i(TAG, "set focus mode:" + mode);
							} else {
								FLog.e(TAG, "focus mode:" + mode
										+ " is not support");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			}
		}
	}

	/**
	 * Focuses and meters on a tap at (x, y), given in preview-size pixels. Requires
	 * FOCUS_MODE_AUTO support and an SDK level above ICE_CREAM_SANDWICH. Focus uses a 300-unit
	 * square and metering a 450-unit one, each as a single Camera.Area of weight 1000, then
	 * autoFocus runs.
	 */
	public void setCameraFoucsManual(float x, float y) {
		if (!mIsInSwitchCamera && !mIsInOnOffCamera) {
			Camera camera = CaptureLogic.obtainCaptureInterface()
					.getCamera();
			if (camera != null) {
				try {
					Camera.Parameters cameraParam = camera.getParameters();
					List<String> FocusModes = cameraParam
							.getSupportedFocusModes();
					FLog.i(TAG, cameraParam.getFocusMode());

					for (int i = 0; i < FocusModes.size(); i++) {
						FLog.i(TAG, FocusModes.get(i));
					}

					if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
							&& Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						Camera.Size previewSize = cameraParam.getPreviewSize();
						Rect focusArea = null;
						Rect meterArea = null;
						// Without a preview size the tap cannot be mapped, so the method returns
						// without changing any parameter.
						if (previewSize != null) {
							focusArea = calculateTapArea(x, y, 1f, previewSize);
							meterArea = calculateTapArea(x, y, 1.5f,
									previewSize);
						} else {
							return;
						}
						// Each area list is set only when the camera reports support for at least
						// one such area.
						if (cameraParam.getMaxNumFocusAreas() > 0) {
							List<Camera.Area> tempFocusList = new ArrayList<Camera.Area>();
							Camera.Area pos = new Camera.Area(focusArea, 1000);
							tempFocusList.add(pos);
							cameraParam.setFocusAreas(tempFocusList);
						}

						if (cameraParam.getMaxNumMeteringAreas() > 0) {
							List<Camera.Area> tempMeterList = new ArrayList<Camera.Area>();
							Camera.Area pos2 = new Camera.Area(meterArea, 1000);
							tempMeterList.add(pos2);
							cameraParam.setMeteringAreas(tempMeterList);
						}
						camera.setParameters(cameraParam);
						bIsFoucsing = true;
						camera.autoFocus(mAutoFocusCallback);
					} else {
						FLog.e(TAG, "focus mode:"
								+ Camera.Parameters.FOCUS_MODE_AUTO
								+ " is not support");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds a square around the tap in the Camera.Area space of -1000..1000 on both axes;
	 * coefficient scales the 300-unit base size (1.5 gives 450).
	 */
	private Rect calculateTapArea(float x, float y, float coefficient,
			Camera.Size previewSize) {
		float focusAreaSize = 300;
		int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
		// Maps pixels to that space: x=320 on a 640-wide preview gives 320/640*2000-1000 = 0.
		int centerX = (int) (x / previewSize.width * 2000 - 1000);
		int centerY = (int) (y / previewSize.height * 2000 - 1000);

		// With center 0 and coefficient 1, left=-150 and right=150. At x=640, centerX=1000,
		// left=850 and right clamps to 1000, so the square shrinks to 150 wide. At x=0, left
		// clamps to -1000 and right=-700, keeping the full width.
		int left = clamp(centerX - areaSize / 2, -1000, 1000);
		int right = clamp(left + areaSize, -1000, 1000);
		int top = clamp(centerY - areaSize / 2, -1000, 1000);
		int bottom = clamp(top + areaSize, -1000, 1000);
		return new Rect(left, top, right, bottom);
	}

	private int clamp(int x, int min, int max) {
		if (x > max)
			return max;
		if (x < min)
			return min;
		return x;
	}

	private AVVideoCtrl.LocalVideoPreProcessCallback mLocalVideoPreProcessCallback = new SLocalVideoPreProcessCallback(
			this);

	/**
	 * SDK pre-process hook for local frames. When a snapshot is armed and the helper is set, it
	 * passes the frame to localPreviewToJpeg and disarms the flag.
	 */
	public static class SLocalVideoPreProcessCallback extends
			AVVideoCtrl.LocalVideoPreProcessCallback {
		WeakReference<AVVideoControl> mAVVideoControl;

		public SLocalVideoPreProcessCallback(AVVideoControl avVideoControl) {
			mAVVideoControl = new WeakReference<AVVideoControl>(avVideoControl);
		}

		@Override
		public void onFrameReceive(AVVideoCtrl.VideoFrame frame) {
			AVVideoControl avVideoControl = mAVVideoControl.get();
			if (avVideoControl == null) {
				FLog.i(TAG, "avVideoControl == null");
				return;
			}
			if (avVideoControl.mSaveCurrentFrame
					&& avVideoControl.mQAVSDKControlHelper != null) {
				FLog.i(TAG, "localPreviewToJpeg invoked" + frame.data.length);
				avVideoControl.mQAVSDKControlHelper.localPreviewToJpeg(frame.data,
						frame.dataLen, frame.width, frame.height, frame.rotate);
				avVideoControl.mSaveCurrentFrame = false;
			}
		}
	}

	/**
	 * Same one-shot snapshot for frames from the capture layer, registered in enableCapture and
	 * enableCameraInternal; whichever callback sees the armed flag first takes the snapshot.
	 */
	public static class SOnCaptureFrameCallback implements
			CaptureInterface.OnCaptureFrameCallback {
		WeakReference<AVVideoControl> mAVVideoControl;

		public SOnCaptureFrameCallback(AVVideoControl avVideoControl) {
			mAVVideoControl = new WeakReference<AVVideoControl>(avVideoControl);
		}

		@Override
		public void onCaptureFrame(byte[] data, int dataLen, int width,
				int height, int rotation) {
			AVVideoControl avVideoControl = mAVVideoControl.get();
			if (avVideoControl != null) {
				if (avVideoControl.mSaveCurrentFrame
						&& avVideoControl.mQAVSDKControlHelper != null) {
					avVideoControl.mQAVSDKControlHelper.localPreviewToJpeg(data,
							dataLen, width, height, rotation);
					avVideoControl.mSaveCurrentFrame = false;
				}
			}
		}
	}

	/**
	 * Registered with the SDK on each enable; its camera lifecycle hooks have empty bodies.
	 */
	public static class SAfterPreviewListener implements
			AVVideoCtrl.AfterPreviewListener {

		public SAfterPreviewListener(AVVideoControl avVideoControl) {
			mAVVideoControl = new WeakReference<AVVideoControl>(avVideoControl);
		}

		WeakReference<AVVideoControl> mAVVideoControl;
		int mLastWidth = -1;
		int mLastHeight = -1;

		boolean mRunKapalaiFrame = false;
		boolean mRunKapalaiPiTu = false;

		@Override
		public void onOpenCamera(int cameraID, XVcCamera videoCtrl,
				AVVideoCtrl.ExternalFrameDataCallback callback, Handler handler) {
		}

		@Override
		public void onCloseCamera(XVcCamera camera) {
		}

		@Override
		public void onFinishCamera(XVcCamera camera) {
		}

		@Override
		public void setCameraParaDynamic(int gRotation, int cameraID,
				XVcCamera avVideoCtrl) {
		}

		@Override
		public void switchCamera(int gRotation, XVcCamera camera) {
		}

		@Override
		public void onPreviewSizeChange(Camera camera, int width, int height) {
		}

		@Override
		public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
			AVVideoControl avVideoControl = mAVVideoControl.get();
			if (avVideoControl != null) {
				mRunKapalaiPiTu = false;

				if (mRunKapalaiPiTu)
					KapalaiViewControl.FILTER_TIME_START = System.nanoTime();
				if (mRunKapalaiPiTu) {
					KapalaiViewControl.COLLECTOR
							.addPituTime((System.nanoTime() - KapalaiViewControl.FILTER_TIME_START) / 1000000);
					KapalaiViewControl.FILTER_TIME_START2 = System.nanoTime();
				}
			}
		}
	}

	/**
	 * Completion handler for an enable or disable: clears the in-progress and dynamic-mask flags,
	 * records the new state on result 0, reports the result and advances the queue.
	 */
	private AVVideoCtrl.EnableCameraCompleteCallback mEnableCameraCompleteCallback = new AVVideoCtrl.EnableCameraCompleteCallback() {
		@Override
		protected void onComplete(final boolean enable, final int result) {
			super.onComplete(enable, result);
			FLog.i(TAG, "WL_DEBUG mEnableCameraCompleteCallback.onComplete enable = " + enable + " result = " + result);
			
			mIsInOnOffCamera = false;
			bIsOpenDymanicMask = false;

			// Only a zero result changes mIsEnableCamera; on failure the previous state stays.
			// Each successful enable adds another face-detect callback to the detector singleton.
			if (result == 0) {
				mIsEnableCamera = enable;

				if (mIsEnableCamera) {
					VideoPreviewFaceOutlineDetector detector = VideoPreviewFaceOutlineDetector
							.getInstance();
					detector.addFaceActionCallback(
							VideoMaterialUtil.TRIGGER_TYPE.FACE_DETECT.value,
							new FaceActionCallback() {
								@Override
								public void onActionDetected(int triggerType,
										boolean isTriggered) {
									if (mQAVSDKControlHelper != null
											&& triggerType == VideoMaterialUtil.TRIGGER_TYPE.FACE_DETECT.value) {
										mQAVSDKControlHelper.setFaceLine(isTriggered);
									}
									FLog.i(TAG, "[face detect]:" + triggerType
											+ " " + isTriggered);
								}
							});

				}
			}

			FLog.i(TAG, "WL_DEBUG mEnableCameraCompleteCallback.onComplete mIsEnableCamera = "
								+ mIsEnableCamera);
			if (mQAVSDKControlHelper != null) {
				if (enable)
					mQAVSDKControlHelper.enableCameraEvent(result);
				else
					mQAVSDKControlHelper.disableCameraEvent(result);
			}
			
			// Advancing here is what finishes a queued ENABLE or DISABLE whose start returned 0.
			postExecCameraCmd(true);
		}
	};

	/**
	 * Passed to enableExternalCapture by both enableCameraInternal and enableVideoEncode. Its body
	 * matches mEnableCameraCompleteCallback, so completing either path frees mRunningCmd and
	 * starts the next pending command.
	 */
	private AVVideoCtrl.EnableExternalCaptureCompleteCallback mEnableExternalCaptureCallback = new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
		@Override
		protected void onComplete(final boolean enable, final int result) {
			super.onComplete(enable, result);
			FLog.i(TAG, "WL_DEBUG mEnableCameraCompleteCallback.onComplete enable = " + enable + " result = " + result);
			mIsInOnOffCamera = false;
			bIsOpenDymanicMask = false;

			if (result == 0) {
				mIsEnableCamera = enable;

				if (mIsEnableCamera) {
					VideoPreviewFaceOutlineDetector detector = VideoPreviewFaceOutlineDetector
							.getInstance();
					detector.addFaceActionCallback(
							VideoMaterialUtil.TRIGGER_TYPE.FACE_DETECT.value,
							new FaceActionCallback() {
								@Override
								public void onActionDetected(int triggerType,
										boolean isTriggered) {
									if (mQAVSDKControlHelper != null
											&& triggerType == VideoMaterialUtil.TRIGGER_TYPE.FACE_DETECT.value) {
										mQAVSDKControlHelper.setFaceLine(isTriggered);
									}
									FLog.i(TAG, "[face detect]:" + triggerType
											+ " " + isTriggered);
								}
							});

				}
			}

			FLog.i(TAG, "WL_DEBUG mEnableCameraCompleteCallback.onComplete mIsEnableCamera = "
					+ mIsEnableCamera);
			if (mQAVSDKControlHelper != null) {
				if (enable)
					mQAVSDKControlHelper.enableCameraEvent(result);
				else
					mQAVSDKControlHelper.disableCameraEvent(result);
			}
			
			postExecCameraCmd(true);
		}
	};

	/**
	 * Only logs each remote frame's length and identifier; nothing is rendered or stored.
	 */
	AVVideoCtrl.RemoteVideoPreviewCallback remoteVideoPreviewCallback = new AVVideoCtrl.RemoteVideoPreviewCallback() {
		@Override
		public void onFrameReceive(AVVideoCtrl.VideoFrame frame) {
			Log.d(TAG, "real RemoteVideoPreviewCallback.onFrameReceive");
			Log.d(TAG, "len: " + frame.dataLen);
			Log.d(TAG, "openid: " + frame.identifier);
		}

	};

}
