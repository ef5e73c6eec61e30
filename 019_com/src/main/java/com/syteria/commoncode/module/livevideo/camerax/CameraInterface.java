/*
 * Declares the camera contract for the live-video module: two callback interfaces for open and
 * runtime failures, and a proxy that forwards most android.hardware.Camera operations, so callers
 * reach the Camera itself only through getCamera.
 */
package com.syteria.commoncode.module.livevideo.camerax;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;

/**
 * 对应Android{@link android.hardware.Camera}所提供功能
 */
public interface CameraInterface {
    /**
     * 当Camera运行时出现Error的情况下被调用
     */
    public interface CameraRuntimeErrorCallback extends Camera.ErrorCallback {        
        /** The camera threw while it ran. */
        public void onCameraRunException(int cameraId);
    }
    
    /**
     * 当相机可以被打开，但是由于种种原因不可用时被调用(setPreviewDisplay()、reconnect()等情形下若出现IOException)
     */
    public interface CameraOpenErrorCallback {
		/**
		 * reconnect过程中出现IOException
		 */
		public void onCameraReconnectFailure(CameraInterface mgr);
		
		/**
		 * {@link Camera#open(int)} 失败
		 */
		public void onCameraOpenFailure(int cameraId);
        /**
         * Part of the open-failure contract; CameraManager's forwarding wrapper reposts this to a
         * handler in the same way as the other two methods.
         */
        public void onCameraDisabled(int cameraId);
    }
    
    /**
     * 代理类用以表示Camera，不直接暴露Camera，对大部分API做转发处理
     */
    public interface CameraProxy {

        /**
         * In CameraManager this blocks until the camera thread has released the camera and set it
         * to null.
         */
        public void release();

        /**
         * 重新连接
         * @param handlerForErrCb 当有IOException产生时，会将callback投递到此处执行
         * @return 是否成功
         */
        public boolean reconnect(Handler handlerForErrCb, CameraOpenErrorCallback cb);

        /**
         * @see Camera#setPreviewTexture(SurfaceTexture)
         */
        public void setPreviewTexture(SurfaceTexture surfaceTexture);
        
        public void startPreview();

        /**
         * Blocking in CameraManager, unlike startPreview, which only queues its message.
         */
        public void stopPreview();

        public void setDisplayOrientation(int degrees);
        
        /**
         * 异步设置
         */
        public void setParameters(Camera.Parameters params);
        
        /**
         * 阻塞的
         */
        public Camera.Parameters getParameters();
        
        /**
         * @see Camera#setErrorCallback(Camera.ErrorCallback)
         */
        public void setErrorCallback(android.hardware.Camera.ErrorCallback cb);
        
        /**
         * Returns the underlying Camera; calls made on it skip the proxy's forwarding and run on
         * the caller's thread.
         */
        public Camera getCamera();
    }
    
}
