/*
 * Runs every android.hardware.Camera call for the process on one HandlerThread owned by a
 * singleton. Callers, mostly through CameraProxyImpl, send a message to CameraHandler. Blocking
 * operations then call waitDone, which returns once the looper has handled every earlier message,
 * so results left in shared fields can be read afterwards. The camera, the parameter objects, the
 * dirty flag and the last reconnect exception are those shared fields: the camera thread writes
 * them, and callers read them after waitDone. cameraOpen must succeed before a proxy exists. Most
 * failures end in handleMessage's catch, which releases the camera and shows a toast.
 */
package com.syteria.commoncode.module.livevideo.camerax;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;

import java.io.IOException;

/**
 * CameraInterface declares only nested types, so implementing it adds no methods; it lets this
 * instance be passed to onCameraReconnectFailure.
 */
public class CameraManager implements CameraInterface {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile CameraManager mInstance;

    /**
     * The second check inside the lock stops two racing threads from each building a manager,
     * which would start two camera threads.
     */
    public static CameraManager getInstance() {
        if (mInstance == null) {
            synchronized (CameraManager.class) {
                if (mInstance == null) {
                    mInstance = new CameraManager();
                }
            }
        }
        return mInstance;
    }

    /** A filtered RGBA preview frame goes on to the capture logic, which sends it to the room. */
    public void captureFrameData(byte[] data, int width, int height) {
        // data.length is passed as the byte count, so the whole array counts as one frame; a null
        // array throws NullPointerException here.
        CaptureLogic.obtainCaptureInterface().onCaptureFrame(data, data.length, width, height);
    }

    private CameraHandler mCameraHandler = null;
    /**
     * Set on the camera thread by OPEN_CAMERA and cleared by RELEASE or by the exception handler;
     * while it is null most handler cases do nothing.
     */
    private Camera mCamera = null;
    /**
     * Taken from the first camera opened and reused by later opens; SET_PARAMETERS unflattens each
     * caller's string into it before applying it.
     */
    private Camera.Parameters mParamsToSet = null;
    /**
     * Cached result handed out by getParameters; it is re-read from the camera only when
     * mParametersIsDirty is set.
     */
    private Camera.Parameters mParameters = null;
    /** Whether mParamsToSet is dirty (Application point of view) */
    private boolean mParametersIsDirty;
    /**
     * Written by RECONNECT on the camera thread and read by reconnect after waitDone.
     */
    private IOException mReconnectIOException;

    private CameraManager() {
        // The thread lives as long as the singleton, and its looper runs camera messages in the
        // order they were sent.
        HandlerThread thread = new HandlerThread("CameraManagerThread");
        thread.start();
        mCameraHandler = new CameraHandler(thread.getLooper());
    }

    /**
     * 在相机线程中打开相机并等待完成
     * @param cameraId
     *            {@link android.hardware.Camera.CameraInfo#CAMERA_FACING_BACK}
     * @return 打开失败时为null
     */
    public CameraInterface.CameraProxy cameraOpen(int cameraId,
                                                  CameraInterface.CameraOpenErrorCallback cb) {

        FLog.d("CameraManager","[cameraOpen] cameraId = " + cameraId);
        // The forwarding wrapper is null when cb is null, and OPEN_CAMERA then skips the failure
        // callback. Because the wrapper posts back onto this same handler, the callback runs on
        // the camera thread, before or after cameraOpen returns depending on which is queued
        // first: it or waitDone's marker.
        mCameraHandler.obtainMessage(CameraHandler.OPEN_CAMERA, cameraId, 0,
                CameraOpenErrorCallbackForward.getNewInstance(mCameraHandler, cb)).sendToTarget();
        mCameraHandler.waitDone();
        // Each successful open returns a new proxy, but all proxies share mCamera, so releasing
        // through one affects every other.
        return mCamera != null ? new CameraProxyImpl() : null;
    }

    /**
     * Handles every camera message on the manager's thread; most cases check mCamera first, so
     * messages queued after a release or failure do nothing.
     */
    private class CameraHandler extends Handler {
        public static final int OPEN_CAMERA = 1;
        public static final int RELEASE = 2;
        public static final int RECONNECT = 3;
        public static final int UNLOCK = 4;
        public static final int LOCK = 5;
        public static final int SET_PREVIEW_TEXTURE_ASYNC = 101;
        public static final int START_PREVIEW_ASYNC = 102;
        public static final int STOP_PREVIEW = 103;
        public static final int SET_PREVIEW_CALLBACK_WITH_BUFFER = 104;
        public static final int ADD_CALLBACK_BUFFER = 105;
        public static final int SET_PREVIEW_DISPLAY = 106;
        public static final int SET_PREVIEW_CALLBACK = 107;
        public static final int SET_PARAMETERS = 201;
        public static final int GET_PARAMETERS = 202;
        public static final int REFRESH_PARAMETERS = 203;
        public static final int AUTO_FOCUS = 301;
        public static final int CANCEL_AUTO_FOCUS = 302;
        public static final int START_FACE_DETECTION = 462;
        public static final int STOP_FACE_DETECTION = 463;
        public static final int SET_ERROR_CALLBACK = 464;

        public static final int SET_DISPLAY_ORIENTATION = 502;
        private final String TAG = CameraHandler.class.getSimpleName();

        CameraHandler(Looper looper) {
            super(looper);
        }

        /**
         * Must not be called on the camera thread: the marker could never run while the looper is
         * blocked here, and the call would hang.
         */
        public boolean waitDone() {
            FLog.i(TAG,"[waitDone]");
            final Object waitDoneLock = new Object();
            final Runnable unlockRunnable = new Runnable() {
                @Override
                public void run() {
                    synchronized (waitDoneLock) {
                        waitDoneLock.notifyAll();
                    }
                }
            };

            // The lock is taken before posting, so the marker cannot call notifyAll until this
            // thread is already waiting and has released the lock.
            synchronized (waitDoneLock) {
                mCameraHandler.post(unlockRunnable);

                try {
                    waitDoneLock.wait();
                } catch (InterruptedException iex) {
                    FLog.v(TAG, "waitDone interrupted");
                    // On interrupt the caller returns without the handler having caught up, so
                    // fields read next may still hold old values.
                    return false;
                }
            }
            return true;
        }

        @TargetApi(17)
        @Override
        public void handleMessage(Message msg) {
            // One try covers every case, so any RuntimeException from a camera call reaches the
            // shared recovery below.
            try {
                switch (msg.what) {
                    case RELEASE: {
                        FLog.d(TAG, "[handleMessage] RELEASE");
                        if (mCamera != null) {
                            mCamera.release();
                            mCamera = null;
                        }
                        break;
                    }
                    case RECONNECT: {
                        FLog.d(TAG, "[handleMessage] RECONNECT");
                        // Cleared first so that a failure from an earlier reconnect is not
                        // reported again.
                        mReconnectIOException = null;
                        try {
                            if (mCamera != null) {
                                mCamera.reconnect();
                            }
                        } catch (IOException ioe) {
                            mReconnectIOException = ioe;
                        }
                        break;
                    }
                    case UNLOCK: {
                        FLog.d(TAG, "[handleMessage] UNLOCK");
                        if (mCamera != null) {
                            mCamera.unlock();
                        }
                        break;
                    }
                    case LOCK: {
                        FLog.d(TAG, "[handleMessage] LOCK");
                        if (mCamera != null) {
                            mCamera.lock();
                        }
                        break;
                    }
                    case SET_PREVIEW_TEXTURE_ASYNC: {
                        FLog.d(TAG, "[handleMessage] SET_PREVIEW_TEXTURE_ASYNC, SurfaceTexture obj = " + msg.obj);
                        try {
                            if (mCamera != null) {
                                mCamera.setPreviewTexture((SurfaceTexture) msg.obj);
                            }
                        } catch (IOException e) {
                            FLog.e(TAG, "Could not set preview texture", e);
                            // Rethrown so that the catch below releases the camera, as for
                            // SET_PREVIEW_DISPLAY.
                            throw new RuntimeException(e);
                        }
                        break;
                    }
                    case START_PREVIEW_ASYNC: {
                        FLog.d(TAG, "[handleMessage] START_PREVIEW_ASYNC");
                        if (mCamera != null) {
                            mCamera.startPreview();
                        }
                        break;
                    }
                    case STOP_PREVIEW: {
                        FLog.d(TAG, "[handleMessage] STOP_PREVIEW");
                        if (mCamera != null) {
                            mCamera.stopPreview();
                        }
                        break;
                    }
                    case SET_PREVIEW_CALLBACK_WITH_BUFFER: {
                        FLog.d(TAG, "[handleMessage] SET_PREVIEW_CALLBACK_WITH_BUFFER, PreviewCallback obj = " + msg.obj);
                        if (mCamera != null) {
                            mCamera.setPreviewCallbackWithBuffer((Camera.PreviewCallback) msg.obj);
                        }
                        break;
                    }
                    case ADD_CALLBACK_BUFFER: {
                        if (mCamera != null) {
                            mCamera.addCallbackBuffer((byte[]) msg.obj);
                        }
                        break;
                    }
                    case SET_PREVIEW_DISPLAY: {
                        FLog.d(TAG, "[handleMessage] SET_PREVIEW_DISPLAY, SurfaceHolder obj = " + msg.obj);
                        try {
                            if (mCamera != null) {
                                mCamera.setPreviewDisplay((SurfaceHolder) msg.obj);
                            }
                        } catch (IOException e) {
                            // Wrapped so that the catch below releases the camera and shows the
                            // toast.
                            throw new RuntimeException(e);
                        }
                        break;
                    }
                    case SET_PREVIEW_CALLBACK: {
                        FLog.d(TAG, "[handleMessage] SET_PREVIEW_CALLBACK, PreviewCallback obj = " + msg.obj);
                        if (mCamera != null) {
                            mCamera.setPreviewCallback((Camera.PreviewCallback) msg.obj);
                        }
                        break;
                    }
                    case SET_DISPLAY_ORIENTATION: {
                        FLog.d(TAG, "[handleMessage] SET_DISPLAY_ORIENTATION");
                        if (mCamera != null) {
                            // The degrees value travels in arg1.
                            mCamera.setDisplayOrientation(msg.arg1);
                        }
                        break;
                    }
                    case SET_PARAMETERS: {
                        FLog.d(TAG, "[handleMessage] SET_PARAMETERS");
                        // Marked dirty before applying, so the next GET_PARAMETERS re-reads what
                        // the camera really accepted.
                        mParametersIsDirty = true;
                        // If no camera was ever opened, mParamsToSet is null and this throws; the
                        // catch then only logs, because mCamera is also null.
                        mParamsToSet.unflatten((String) msg.obj);
                        try {
                            if (mCamera != null) {
                                mCamera.setParameters(mParamsToSet);
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case SET_ERROR_CALLBACK: {
                        FLog.d(TAG, "[handleMessage] SET_ERROR_CALLBACK，" + " ErrorCallback = " + msg.obj);
                        if (mCamera != null) {
                            mCamera.setErrorCallback((Camera.ErrorCallback) msg.obj);
                        }
                        break;
                    }
                    case GET_PARAMETERS: {
                        FLog.d(TAG, "[handleMessage] GET_PARAMETERS");
                        // Without a camera and with the flag set, this throws; the catch logs it
                        // and mParameters keeps its old value, null if no read ever succeeded.
                        if (mParametersIsDirty) {
                            mParameters = mCamera.getParameters();
                            mParametersIsDirty = false;
                        }
                        break;
                    }
                    case REFRESH_PARAMETERS: {
                        FLog.d(TAG, "[handleMessage] REFRESH_PARAMETERS");
                        // Only marks the cache stale; the camera is read on the next
                        // GET_PARAMETERS.
                        mParametersIsDirty = true;
                        break;
                    }
                    case AUTO_FOCUS: {
                        FLog.d(TAG, "[handleMessage] AUTO_FOCUS");
                        if (mCamera != null) {
                            mCamera.autoFocus((Camera.AutoFocusCallback) msg.obj);
                        }
                        break;
                    }
                    case CANCEL_AUTO_FOCUS: {
                        FLog.d(TAG, "[handleMessage] CANCEL_AUTO_FOCUS");
                        if (mCamera != null) {
                            mCamera.cancelAutoFocus();
                        }
                        break;
                    }
                    case START_FACE_DETECTION: {
                        FLog.d(TAG, "[handleMessage] START_FACE_DETECTION");
                        if (mCamera != null) {
                            mCamera.startFaceDetection();
                        }
                        break;
                    }
                    case STOP_FACE_DETECTION: {
                        FLog.d(TAG, "[handleMessage] STOP_FACE_DETECTION");
                        if (mCamera != null) {
                            mCamera.stopFaceDetection();
                        }
                        break;
                    }
                    case OPEN_CAMERA: {
                        FLog.d(TAG, "[handleMessage] OPEN_CAMERA");
                        // Camera.open throws RuntimeException when it cannot connect; the null
                        // branch covers a null return.
                        mCamera = Camera.open(msg.arg1);
                        if (mCamera != null) {
                            // A freshly opened camera must be read again on the next
                            // getParameters.
                            mParametersIsDirty = true;
                            // Only the first open fills this. For example, opening camera 0,
                            // releasing it and then opening camera 1 leaves camera 0's values in
                            // mParamsToSet until the next SET_PARAMETERS overwrites them.
                            if (mParamsToSet == null) {
                                mParamsToSet = mCamera.getParameters();
                                FLog.d(TAG, "[handleMessage] OPEN_CAMERA, parameter = " + mParamsToSet);
                            }
                        } else {
                            if (msg.obj != null) {
                                ((CameraInterface.CameraOpenErrorCallback) msg.obj).onCameraOpenFailure(msg.arg1);//上抛
                                FLog.d(TAG, "[handleMessage] OPEN_CAMERA, open Camera failed " + msg.arg1);
                            }
                        }
                        break;
                    }
                    default: {
                        // An unknown code goes to the catch below, which releases an open camera
                        // just as it does for a failed camera call.
                        throw new RuntimeException("Invalid CameraProxy message=" + msg.what);
                    }
                }
            } catch (RuntimeException ex) {
                FLog.e(TAG, "[handleMessage] exception, msg what = " + msg.what + "," + ex.getMessage());
                // RELEASE is excluded so that a failed release is not tried a second time. After
                // this branch mCamera is null, and later messages do nothing until cameraOpen runs
                // again.
                if (msg.what != RELEASE && mCamera != null) {//特殊情况处理
                    FLog.w(TAG, "mCamera != null, but RuntimeException ", ex);
                    try {
                        mCamera.release();
                    } catch (Exception e) {
                        FLog.e(TAG, "Fail to release the camera.", e);
                    }

                    mCamera = null;
                    ToastUtils.show(1, LiveVideoEnvPolicy.g().getApplicationContext(), "相机运行异常，请尝试重启机器");
                } else if (mCamera == null) {//特殊情况处理 设备被禁用，则mCamera为null
                    if (msg.what == OPEN_CAMERA) {//取消权限交上去
                        FLog.w(TAG, "mCamera == null Since Camera is disabled", ex);
                        if (msg.obj != null) {//上抛
                            ((CameraInterface.CameraOpenErrorCallback) msg.obj).onCameraOpenFailure(msg.arg1);//还是当成打开相机失败
                        }
                    } else {
                        FLog.w(TAG, "mCamera == null, Cannot handle message, ", ex);
                    }
                }
            } catch (Throwable ex) {
                FLog.d(TAG, "[handleMessage] Throwable, msg what = " + msg.what + "," + ex.getMessage());
            }
        }
    }

    /**
     * Wraps a caller's callback and reposts each call to the given handler, so the callback runs
     * on that handler's thread rather than the caller's.
     */
    private static class CameraOpenErrorCallbackForward implements CameraInterface.CameraOpenErrorCallback {
        public static CameraOpenErrorCallbackForward getNewInstance(Handler handler, CameraInterface.CameraOpenErrorCallback cb) {
            // A null here means no callback; callers test for null before using the result.
            if (handler == null || cb == null) {
                return null;
            }
            return new CameraOpenErrorCallbackForward(handler, cb);
        }

        private final Handler mHandler;
        private final CameraInterface.CameraOpenErrorCallback mCallback;

        private CameraOpenErrorCallbackForward(Handler h, CameraInterface.CameraOpenErrorCallback cb) {
            mHandler = h;
            mCallback = cb;
        }

        @Override
        public void onCameraDisabled(final int cameraId) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onCameraDisabled(cameraId);
                }
            });
        }

        @Override
        public void onCameraOpenFailure(final int cameraId) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onCameraOpenFailure(cameraId);
                }
            });
        }

        @Override
        public void onCameraReconnectFailure(final CameraInterface mgr) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onCameraReconnectFailure(mgr);
                }
            });
        }
    }

    private class CameraProxyImpl implements CameraProxy {

        @Override
        public Camera getCamera() {
            // Reads the shared field directly, so after a release or a failure this returns null.
            return mCamera;
        }

        @Override
        public void release() {
            mCameraHandler.sendEmptyMessage(CameraHandler.RELEASE);
            mCameraHandler.waitDone();
        }

        @Override
        public boolean reconnect(Handler handlerForErrCb,
                                 CameraInterface.CameraOpenErrorCallback cb) {
            mCameraHandler.sendEmptyMessage(CameraHandler.RECONNECT);
            // Waiting makes mReconnectIOException reflect this reconnect before it is read below.
            mCameraHandler.waitDone();

            // With no handler given, the failure callback runs on the camera thread.
            final Handler handler = (handlerForErrCb == null ? mCameraHandler : handlerForErrCb);
            CameraInterface.CameraOpenErrorCallback cbforward = CameraOpenErrorCallbackForward.getNewInstance(handler, cb);
            if (mReconnectIOException != null) {
                if (cbforward != null) {
                    // The callback is only posted, so reconnect returns false before the callback
                    // runs.
                    cbforward.onCameraReconnectFailure(CameraManager.this);
                }
                return false;
            }
            return true;
        }

        @Override
        public void setPreviewTexture(SurfaceTexture surfaceTexture) {
            // Queued without waiting; an IOException surfaces only through the handler's catch,
            // which releases the camera.
            mCameraHandler.obtainMessage(CameraHandler.SET_PREVIEW_TEXTURE_ASYNC, surfaceTexture).sendToTarget();
        }

        @Override
        public void startPreview() {
            mCameraHandler.sendEmptyMessage(CameraHandler.START_PREVIEW_ASYNC);
        }

        @Override
        public void stopPreview() {
            mCameraHandler.sendEmptyMessage(CameraHandler.STOP_PREVIEW);
            // Waiting means the preview has stopped, or the failure has been handled, by the time
            // this returns.
            mCameraHandler.waitDone();
        }

        @Override
        public void setDisplayOrientation(int degrees) {
            mCameraHandler.obtainMessage(CameraHandler.SET_DISPLAY_ORIENTATION, degrees, 0).sendToTarget();
        }

        @Override
        public void setErrorCallback(Camera.ErrorCallback cb) {
            // Applied only if a camera is open when the message is handled.
            mCameraHandler.obtainMessage(CameraHandler.SET_ERROR_CALLBACK, cb).sendToTarget();
        }

        @Override
        public void setParameters(Camera.Parameters params) {
            if (params == null) {
                FLog.d(TAG, "null parameters in setParameters()");
                return;
            }

            try {
                FLog.d(TAG, "setParameters()");
                // Flattening on the caller's thread hands the handler an immutable snapshot, so
                // later edits to params do not change what is applied.
                mCameraHandler.obtainMessage(CameraHandler.SET_PARAMETERS, params.flatten()).sendToTarget();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public Camera.Parameters getParameters() {
            mCameraHandler.sendEmptyMessage(CameraHandler.GET_PARAMETERS);
            mCameraHandler.waitDone();
            // Returns the cached instance itself: the same object is handed out until a
            // SET_PARAMETERS or a new open marks it dirty.
            return mParameters;
        }

        private final String TAG = CameraProxyImpl.class.getSimpleName();
    }
}
