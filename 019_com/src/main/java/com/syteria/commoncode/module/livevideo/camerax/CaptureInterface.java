package com.syteria.commoncode.module.livevideo.camerax;

import android.content.Context;
import android.hardware.Camera;
import android.view.KeyEvent;

import com.tencent.qzav.sdk.AVContext;

/**
 * Camera capture backend: opening, switching, frame delivery and the activity lifecycle.
 */
public interface CaptureInterface {
    int tryOpen(int nCameraId, CameraInterface.CameraOpenErrorCallback errCallback);
    
    int enableCapture(boolean bEnable, boolean bFrontCamera);
    
    Camera getCamera();
    
    void setAVContext(AVContext mAVContext);

    int switchCamera();
    
    int getCameraNum();
    
    int getCaptureWidth();
    
    int getCaptureHeight();

    public boolean onKeyDown(int keyCode, KeyEvent event);

    public boolean onKeyUp(int keyCode, KeyEvent event);
    
    public boolean onBackPressed();
    
    /**
     * Receives the preview once its GL surface exists so capture can bind to its input texture.
     */
    void onSurfaceCreated(CameraPreview_40 mFilterCameraPreview);

    void onCaptureFrame(byte[] pYuvData, int nYuvWidth, int nYuvHeight, int nYuvFmt);
    
    void addcameraSizeBlackItem(Camera.Size size);

    /** The role this machine is configured for: its capture settings become the current ones. */
    void setMachineType(String roleName);

    /** The role switched to: its capture settings become the current ones. */
    void setCurrentRole(String roleName);

    /** The pixel count (width x height) of the current capture settings. */
    int getEncSize();
    
    public interface OnCaptureFrameCallback{
        
        /**
         * Unlike onCaptureFrame above, this callback also carries the frame rotation.
         */
        public void onCaptureFrame(byte[] pYuvData, int nYuvWidth, int nYuvHeight, int nRotation, int nYuvFmt);
    }
    
    void setOnCaptureFrameCallback(OnCaptureFrameCallback callback);

    void onWindowFocusChanged(boolean hasfocus);

    void onCreate(Context pContext);

    void onResume();

    void onPause();

    void onDestroy();

    void onStart();

    void onStop();
}
