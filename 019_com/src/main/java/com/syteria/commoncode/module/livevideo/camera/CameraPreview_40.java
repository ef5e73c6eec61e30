/*
 * Shows the camera preview through an OpenGL surface, feeding camera frames into a texture-based
 * filter processor that applies smoothing, colour filters and video effects before drawing.
 * Requests to open, stop, switch or reconfigure the camera are queued onto the GL thread with
 * queueEvent. The CameraManager singleton carries the camera id and a pending-start flag between
 * those requests and onSurfaceCreated. Filter and smoothing settings are kept in fields so that
 * the first frame drawn after each surface creation applies them again through
 * setFilterAndBeautifyLevel. Each new camera frame calls showPreview, which updates the input
 * texture on the GL thread and requests a render.
 */
package com.syteria.commoncode.module.livevideo.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.syteria.adapter.livevideo.FLog;
import com.tencent.filter.BaseFilter;
import com.tencent.filter.ttpic.LightGreenFilter2;
import com.tencent.qzav.camera.CameraCaptureSettings;
import com.tencent.qzav.camera.TextureVcCamera;
import com.tencent.qzav.camera.XVcCamera;
import com.tencent.ttpic.FilterProcessTex;
import com.tencent.ttpic.filter.VideoFilterList;
import com.tencent.ttpic.model.VideoMaterial;
import com.tencent.ttpic.util.VideoFilterUtil;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraPreview_40 extends GLCameraPreview {
    private static final String TAG = CameraPreview_40.class.getSimpleName();
    /**
     * Only wraps the queueEvent call in setVideoFilter.
     */
    private Object mVideoFilterLock = new Object();
    /**
     * Last material passed to setVideoFilter, kept so setFilterAndBeautifyLevel can apply it again
     * to a new GL context; null means no video effect list.
     */
    private VideoMaterial mMaterial = null;

    private int mSmoothLevel = 0;

    /**
     * These fields, with mSmoothLevel and mFilterPath, record the last requested settings so they
     * can be applied again after each surface creation.
     */
    private String mFlagId = "cameftOrigin";
    private int mFilterId = 0;
    private int mEffectIndex = 0;
    private String mFilterPath = "";

    // 优化选项开关，滤镜文件存在时为 true
    private boolean mOptimizedMode = false;

    // 全局控制，是否需要设置当前的滤镜和美化程度
    // 必须在GL线程中而且有Camera且gl已经初始化了的情况下，才能够去设置美化的等级和滤镜
    private boolean mShouldSetFilterAndBeautifyLevel = false;
    private boolean hasTextureChange = false;

    // Camera是否启动了
    private volatile boolean hasCameraStarted = false;

    private CaptureListener mCaptureListener;

    public static interface CaptureListener {
        void onCaptured(byte[] data);
    }

    public CameraPreview_40(Context context) {
        super(context);
        // The subclass creates the processor because the base class's GL callbacks and
        // pause/resume logic all use mFilterProcess.
        mFilterProcess = new FilterProcessTex();
    }

    public CameraPreview_40(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFilterProcess = new FilterProcessTex();
    }

    public void clear() {
        mFilterProcess.clear();
    }

    public void setCaptureListener(CaptureListener listener) {
        mCaptureListener = listener;
    }

    @Override
    public void onDrawFrame(GL10 glUnused) {
        super.onDrawFrame(glUnused);
    }

    public SurfaceTexture getInputSurfaceTexture() {
        return mFilterProcess.getInputSurfaceTexture();
    }

    public void releaseSurfaceTexture() {
        mFilterProcess.releaseSurfaceTexture();
    }

    /**
     * Called once after startPreview and then on every SurfaceTexture frame-available callback.
     * Setting mHaveFrame makes the next onDrawFrame run the filter instead of clearing to black.
     * The texture update is queued so that it runs on the GL thread that owns the texture.
     * onDrawFrame sets mAcceptData back to true.
     */
    public void showPreview(final boolean needSnap, final int frameStamp) {
        mAcceptData = false;
        mHaveFrame = true;
        queueEvent(new Runnable() {
            public void run() {
                mFilterProcess.update();
                if (needSnap && mListener != null) {
                    mListener.onScreenSnapNotify();
                }
            }
        });
        requestRender();
    }

    /**
     * Reduces the view to 1x1 pixels instead of hiding it; expand sets both dimensions back to
     * MATCH_PARENT.
     */
    public void shrink() {
        setLayoutSize(1);
    }

    public void expand() {
        setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Needs layout params to already be set on the view; setLayoutParams is called only when a
     * dimension actually changes, which avoids an extra layout pass.
     */
    private void setLayoutSize(int size) {
        ViewGroup.LayoutParams p = this.getLayoutParams();
        if (p.width != size || p.height != size) {
            p.width = size;
            p.height = size;
            this.setLayoutParams(p);
        }
    }

    public void setVideoFilter(final VideoMaterial material) {
        mMaterial = material;
        VideoFilterList tempFilters;
        // The filter list is built on the calling thread, and only the swap runs on the GL thread;
        // a null material queues a null list.
        tempFilters = material == null ? null : VideoFilterUtil.createFilters(material);
        synchronized (mVideoFilterLock) {
            final VideoFilterList list = tempFilters;
            queueEvent(new Runnable() {
                public void run() {
                    if (mFilterProcess instanceof FilterProcessTex) {
                        mFilterProcess.setFaceDetectRate(2);
                        mFilterProcess.changeVideoFilter(list);
                    }
                }
            });
        }

    }

    /**
     * The level is stored before it is queued, so the replay after a surface is recreated uses the
     * most recent value.
     */
    public void setBeautifyLevel(final int level) {
        this.mSmoothLevel = level;
        queueEvent(new Runnable() {
            public void run() {
                if (mFilterProcess != null) {
                    mFilterProcess.setupSmoothLevel(level);
                }
            }
        });
    }

    public void setBeautifyFilterId(final String flagId, final int filterID, final int effectIndex) {
        mFlagId = flagId;
        mFilterId = filterID;
        mEffectIndex = effectIndex;

        queueEvent(new Runnable() {
            public void run() {
                if (mFilterProcess != null) {
                    try {
                        // Any exception thrown while changing the filter is logged here so that it
                        // does not propagate on the GL thread.
                        mFilterProcess.changeFilter(flagId, filterID, effectIndex);
                    } catch (Exception e) {
                        FLog.d(TAG, "setBeautifyFilterId exception");
                    }
                }
            }
        });
    }

    /**
     * A filter file takes priority; the id-based filter is used only when the path is empty or
     * does not name an existing file.
     */
    public void setBeautifyFilter(final String flagId, final int filterID, final int effectIndex,
            final String filterPath) {
        if (!setBeautifyFilterByPath(filterPath)) {
            setBeautifyFilterId(flagId, filterID, effectIndex);
        }
    }

    /**
     * The path is recorded even when the file is missing, so the replay tries it again. For
     * example, an empty path or a directory returns false, leaves mOptimizedMode false and queues
     * nothing; an existing file returns true and builds the filter from that file on the GL
     * thread.
     */
    public boolean setBeautifyFilterByPath(final String filterPath) {
        mFilterPath = filterPath;
        boolean filterExist = false;
        if (!TextUtils.isEmpty(filterPath)) {
            File file = new File(filterPath);
            if (file.isFile() && file.exists()) {
                filterExist = true;
                queueEvent(new Runnable() {
                    public void run() {
                        if (mFilterProcess != null) {
                            BaseFilter filter = new LightGreenFilter2(filterPath);
                            mFilterProcess.changeFilter(filter);
                        }
                    }

                });
            }
        }
        mOptimizedMode = filterExist;

        FLog.d(TAG,
                String.format("setBeautifyFilterByPath,filter path=%s,filter exists=%s", filterPath, filterExist));
        return filterExist;
    }

    /**
     * Runs on the GL thread from the base onDrawFrame for every drawn frame. The flag is set in
     * onSurfaceCreated, so settings are applied again once per new GL context. Because the setters
     * queue events, the settings take effect on a later pass of the GL thread.
     */
    @Override
    public void setFilterAndBeautifyLevel() {
        if (mShouldSetFilterAndBeautifyLevel) {
            mShouldSetFilterAndBeautifyLevel = false;
            setBeautifyLevel(mSmoothLevel);
            setBeautifyFilter(mFlagId, mFilterId, mEffectIndex, mFilterPath);
            setVideoFilter(mMaterial);
        }
    }

    public void changePreviewSize(final int w, final int h) {
        queueEvent(new Runnable() {
            public void run() {
                // Resizes only when the width or the height differs from the processor's current
                // size.
                if ((w != mFilterProcess.getWidth() || h != mFilterProcess.getHeight()) && mFilterProcess != null) {
                    mFilterProcess.changeSize(w, h);
                }
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before the base teardown so that openCamera requests made afterwards are
        // deferred through isCameraNeedStart.
        isSurfaceCreated = false;
        super.surfaceDestroyed(holder);
    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        // The base call clears the processor and initialises it at 640x480, so its input
        // SurfaceTexture exists before it is given to CameraManager.
        super.onSurfaceCreated(glUnused, config);
        CameraManager.getInstance().initCameraPreview(this, mFilterProcess.getInputSurfaceTexture(), mFilterProcess);
        mShouldSetFilterAndBeautifyLevel = true;
        isSurfaceCreated = true;
        FLog.d(TAG, "onSurfaceCreated " + CameraManager.getInstance().isCameraNeedStart);
        // A deferred open takes priority over a pending switch. For example, openCamera(1) called
        // before the surface existed sets mCameraId to 1 and isCameraNeedStart to true, so camera
        // 1 is opened here and the flag is cleared.
        if (CameraManager.getInstance().isCameraNeedStart) {
            openCameraInternal(CameraManager.getInstance().mCameraId);
            CameraManager.getInstance().isCameraNeedStart = false;
        } else if (mNeedSwitchCamera) {
            if (switchCameraInternal(CameraManager.getInstance().mCameraId)) {
                startCameraInternal((Camera) CameraManager.getInstance().getTextureCamera().getCamera());
            }
            mNeedSwitchCamera = false;
        }
    }

    public FilterProcessTex getFilterProcess() {
        return mFilterProcess;
    }

    /**
     * Runs on the GL thread; while no surface exists, it only records the id and marks the start
     * as pending for onSurfaceCreated.
     */
    public void openCamera(final int cameraId) {
        queueEvent(new Runnable() {
            public void run() {
                FLog.d(TAG, "startCamera " + isSurfaceCreated);
                CameraManager.getInstance().mCameraId = cameraId;
                if (isSurfaceCreated) {
                    openCameraInternal(cameraId);
                    CameraManager.getInstance().isCameraNeedStart = false;
                } else {
                    CameraManager.getInstance().isCameraNeedStart = true;
                }
            }
        });
    }

    /**
     * Releases the camera on the GL thread and reports onCloseComplete. Unlike onCameraFinish, it
     * leaves a deferred start pending.
     */
    public void onCameraStop() {
        hasCameraStarted = false;
        queueEvent(new Runnable() {
            public void run() {
                TextureVcCamera vcam = CameraManager.getInstance().getTextureCamera();
                stopCameraInternal(vcam, (Camera) vcam.getCamera());
                vcam.onCloseComplete();
            }
        });
    }

    /**
     * Also cancels any deferred start, so a later surface creation will not reopen the camera; it
     * reports onFinishComplete.
     */
    public void onCameraFinish() {
        hasCameraStarted = false;
        queueEvent(new Runnable() {
            public void run() {
                CameraManager.getInstance().isCameraNeedStart = false;
                TextureVcCamera vcam = CameraManager.getInstance().getTextureCamera();
                stopCameraInternal(vcam, (Camera) vcam.getCamera());
                vcam.onFinishComplete();
            }
        });
    }

    /**
     * Detaches the texture and stops the preview, applies the new size, recomputes the frame
     * pacing and restarts the preview. If stopPreview or setCameraPara throws, the method returns
     * with the preview left stopped.
     */
    public void setCameraParamDynamic(final int width, final int height) {
        queueEvent(new Runnable() {
            public void run() {
                TextureVcCamera vcam = CameraManager.getInstance().getTextureCamera();
                Camera c = (Camera) vcam.getCamera();
                FLog.d(TAG, "setCameraParaDynamic " + c + ", " + width + ", " + height);
                if (c != null) {
                    try {
                        c.setPreviewTexture(null);
                    } catch (Throwable throwable) {
                        FLog.w(TAG, "setPreviewTexture failed ", throwable);
                    }

                    try {
                        c.stopPreview();
                        vcam.setCameraPara(width, height);
                    } catch (Throwable throwable) {
                        FLog.w(TAG, "setCameraParam failed ", throwable);
                        return;
                    }
                    GLCameraPreview.MAX_FPS = XVcCamera.nInFPS;
                    // Rates outside 10 to 30 fall back to 15. For example, 24 gives
                    // intervalThreshold 1000/24 = 41 ms, and 60 becomes 15, giving 66 ms.
                    if (GLCameraPreview.MAX_FPS > VALID_FPS_MAX || GLCameraPreview.MAX_FPS < VALID_FPS_MIN) {
                        GLCameraPreview.MAX_FPS = 15;
                    }

                    GLCameraPreview.intervalThreshold = GLCameraPreview.SECOND / GLCameraPreview.MAX_FPS;

                    FLog.d(TAG, "setCameraParaDynamic max_fps " + GLCameraPreview.MAX_FPS);

                    startCameraInternal(c);
                }
            }
        });
    }

    /**
     * Stops the camera immediately on the caller's thread and then runs a pause/resume cycle on
     * the main thread. The GL surface is recreated, and onSurfaceCreated sees mNeedSwitchCamera
     * and opens the new id. If checkCameraSwitch returns false, nothing happens.
     */
    public void switchCamera(final int cameraId) {
        TextureVcCamera vcam = CameraManager.getInstance().getTextureCamera();
        if (vcam.checkCameraSwitch(cameraId)) {
            stopCameraInternal(vcam, (Camera) vcam.getCamera());
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                onPause();
                CameraManager.getInstance().mCameraId = cameraId;
                mNeedSwitchCamera = true;
                onResume();
            } else {
                post(new Runnable() {
                    public void run() {
                        onPause();
                        CameraManager.getInstance().mCameraId = cameraId;
                        mNeedSwitchCamera = true;
                        onResume();
                    }
                });
            }
        }
    }

    public boolean switchCameraInternal(final int cameraId) {
        TextureVcCamera vcam = CameraManager.getInstance().getTextureCamera();
        return vcam.changeCamera(cameraId);
    }

    /**
     * Returns false for a null camera, a null input texture, or an exception from startPreview; a
     * failure in setPreviewTexture is only logged. The frame listener is registered before
     * startPreview so that no frame is missed. Rotation and mirroring are set from the display
     * orientation and the front-camera flag.
     */
    @TargetApi(11)
    private boolean startCameraInternal(Camera c) {
        boolean result = false;
        if (c == null) {
            FLog.w(TAG, "startCameraInternal camera is null");
            return result;
        }
        try {
            c.setPreviewTexture(getInputSurfaceTexture());
        } catch (Throwable t) {
            FLog.w(TAG, "startCameraInternal setPreviewTexture", t);
        }

        SurfaceTexture previewTexture = getInputSurfaceTexture();
        if (previewTexture == null) {
            FLog.w(TAG, "startCameraInternal texture is null");
            return result;
        }

        previewTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                showPreview(false, -1);
            }
        });
        try {
            c.startPreview();
            showPreview(false, -1);
            TextureVcCamera vcam = CameraManager.getInstance().getTextureCamera();
            int orientation = vcam.getDisPlayOrientation();
            boolean isFront = vcam.isFrontCamera();
            mFilterProcess.updatePreviewRotationAndFlip(orientation, true, isFront);
            result = true;
        } catch (Throwable t) {
            FLog.w(TAG, "openCameraFailed ", t);
        }
        return result;
    }

    /**
     * Once the camera has started, returns true and reports nothing. An already-open camera counts
     * as success without being restarted. Every other path reports its result through
     * onOpenComplete and stores it in hasCameraStarted.
     */
    private boolean openCameraInternal(int cameraId) {
        boolean result = false;
        if (hasCameraStarted) {
            FLog.d(TAG, "startCameraInternal camera is open HasCameraStarted");
            result = true;
            return result;
        }
        TextureVcCamera vcam = CameraManager.getInstance().getTextureCamera();
        if (vcam.isCameraOpen()) {
            FLog.w(TAG, "startCameraInternal camera is open");
            result = true;
        } else if (!vcam.checkOpenState()) {
            FLog.w(TAG, "startCameraInternal check Open State failed");
            result = false;
        } else {
            result = vcam.openRealCamera(cameraId);
            CameraCaptureSettings cs = vcam.getCaptureSettings();
            if (result) {
                vcam.setCameraPara(cs.width, cs.height);
                result = startCameraInternal((Camera) vcam.getCamera());
            }
        }
        vcam.onOpenComplete(result);
        hasCameraStarted = result;
        return result;
    }

    /**
     * With a null camera, only the open state held by vcam is reset.
     */
    private void stopCameraInternal(TextureVcCamera vcam, Camera c) {
        if (c != null) {
            c.stopPreview();
            c.release();
        }
        vcam.setCamera(null);
        vcam.setIsCameraOpen(false);
    }
}
