/*
 * Wraps one native 3D scene instance behind a Java object that holds its handle as a long.
 * newInstance checks its arguments, turns the lists into arrays, creates the native instance and
 * throws if the returned handle is 0. Every other public call first runs checkInitialized and then
 * passes the handle to its native counterpart, so newInstance must succeed before anything else.
 * release clears the handle before freeing it, after which any call throws. The public eventStates
 * map holds per-trigger counters that the render filter reads and updates when firing animations.
 */
package com.tencent.mobileqq.activity.richmedia.view;

import android.util.SparseArray;

import com.tencent.mobileqq.shortvideo.ptvfilter.material.AccessoryClipData;
import com.tencent.mobileqq.shortvideo.ptvfilter.material.AccessoryMaterialData;
import com.tencent.ttpic.util.VideoMaterialUtil;

import java.util.ArrayList;

public class SV3DAccessoryAdapterCom {
    /**
     * Unchecked exception used both for bad arguments to newInstance and for calls made before a
     * successful newInstance or after release.
     */
    public static class SV3DAccessoryAdapterException extends RuntimeException {
        private static final long serialVersionUID = -7034897190745765939L;

        public SV3DAccessoryAdapterException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Per trigger type bookkeeping: lastTriggerTime is the scene time of the last firing and
     * actionIndex counts firings, so the caller can step through an event's action list.
     */
    public static class AccessoryEventState {
        final SV3DAccessoryAdapterCom adapter;
        public double lastTriggerTime;
        public int actionIndex;

        public AccessoryEventState(SV3DAccessoryAdapterCom adapter) {
            this.adapter = adapter;
        }
    }

    /**
     * Keyed by trigger type int value and filled in the constructor; values are untyped, so
     * callers cast them to AccessoryEventState, and a key that is not registered returns null. If
     * two trigger values were equal, the later put would replace the earlier state.
     */
    public SparseArray eventStates = new SparseArray();
    /**
     * 0 means no native instance; checkInitialized and newInstance both test for it.
     */
    private long nativePtr = 0;

    public SV3DAccessoryAdapterCom() {
        initEventStates();
    }

    /**
     * Throws SV3DAccessoryAdapterException on a null or empty path, on any null list or on a
     * non-positive canvas size. A second successful call replaces the stored handle, and release
     * frees only the handle stored at that time.
     */
    public void newInstance(String modelPathDir
            , ArrayList<String> modelFiles
            , ArrayList<AccessoryMaterialData> materials
            , ArrayList<AccessoryClipData> clips
            , int canvasWidth
            , int canvasHeight) {
        if (modelPathDir == null || "".equals(modelPathDir)) {
            throw new SV3DAccessoryAdapterException("newInstance: modelPathDir=null");
        }
        if ((modelFiles == null)
                || (materials == null)
                || (clips == null)
                || (canvasWidth <= 0)
                || (canvasHeight <= 0)) {
            throw new SV3DAccessoryAdapterException(
                    "newInstance: invliad param:width=" + canvasWidth + " height=" + canvasHeight);
        }

        // toArray fills the pre-sized arrays in place, so the native side receives plain arrays
        // with exactly as many entries as the lists.
        String[] moduleFiles = new String[modelFiles.size()];
        modelFiles.toArray(moduleFiles);

        AccessoryMaterialData[] materialData = new AccessoryMaterialData[materials.size()];
        materials.toArray(materialData);
        AccessoryClipData[] clipData = new AccessoryClipData[clips.size()];
        clips.toArray(clipData);

        this.nativePtr = nativeNewInstance(
                modelPathDir
                , moduleFiles
                , materialData
                , clipData
                , canvasWidth
                , canvasHeight
        );
        // A 0 handle from native creation means failure; nativePtr stays 0, so any later call is
        // rejected by checkInitialized.
        if (this.nativePtr == 0) {
            throw new SV3DAccessoryAdapterException("newInstance: mNativePtr=" + this.nativePtr);
        }
    }

    /**
     * Sets the position of the named scene node; the render filter passes the root node name.
     * Euler and scale below follow the same pattern and return the native boolean result.
     */
    public boolean setObjectPosition(String objectName
            , float x
            , float y
            , float z) {
        checkInitialized();
        return nativeSetObjectPosition(this.nativePtr, objectName, x, y, z);
    }

    public boolean setObjectEuler(String objectName
            , float x
            , float y
            , float z) {
        checkInitialized();
        return nativeSetObjectEuler(this.nativePtr, objectName, x, y, z);
    }

    public boolean setObjectScale(String objectName
            , float x
            , float y
            , float z) {
        checkInitialized();
        return nativeSetObjectScale(this.nativePtr, objectName, x, y, z);
    }

    /**
     * Scene time from the native side; the caller uses one value per frame for event timing,
     * update and render.
     */
    public double getCurrentTime() {
        checkInitialized();
        return nativeCurrentTime(this.nativePtr);
    }

    public void updateSceneManager(double time) {
        checkInitialized();
        nativeSceneManagerUpdate(this.nativePtr, time);
    }

    public void renderSceneManager(double time) {
        checkInitialized();
        nativeSceneManagerRender(this.nativePtr, time);
    }

    public boolean playAnimation(String animeName) {
        checkInitialized();
        return nativePlayAnimation(this.nativePtr, animeName);
    }

    public boolean pauseAnimation(String animeName) {
        checkInitialized();
        return nativePauseAnimation(this.nativePtr, animeName);
    }

    public boolean stopAnimation(String animeName) {
        checkInitialized();
        return nativeStopAnimation(this.nativePtr, animeName);
    }

    /**
     * Gives the native renderer the framebuffer object id that it draws into by default.
     */
    public void setDefaultFbo(int fbo) {
        checkInitialized();
        this.natvieSetDefaultFBO(this.nativePtr, fbo);
    }

    public String getRootNodeName() {
        checkInitialized();
        return nativeGetRootNodeName(this.nativePtr);
    }

    public void clearDrawQueue() {
        checkInitialized();
        this.nativeSceneManagerClearDrawQueue(this.nativePtr);
    }

    /**
     * The handle is read before the check, and the check throws on a second release instead of
     * freeing twice; it is zeroed before deleteObj so that every later call fails.
     */
    public void release() {
        long ptr = this.nativePtr;
        checkInitialized();
        this.nativePtr = 0;
        deleteObj(ptr);
    }

    /**
     * Guard run at the start of every public call except newInstance.
     */
    private void checkInitialized() {
        if (this.nativePtr == 0) {
            throw new SV3DAccessoryAdapterException("checkIsOK: mNativePtr=" + this.nativePtr);
        }
    }

    /**
     * Registers one fresh state for each action trigger type, then for FACE_DETECT, ALWAYS and
     * UNKNOW; the filter's event loops depend on these keys being present.
     */
    private void initEventStates() {
        int len = VideoMaterialUtil.TRIGGER_TYPE.ACTION_TRIGGER_TYPE.length;
        for (int i = 0; i < len; i++) {
            eventStates.put(VideoMaterialUtil.TRIGGER_TYPE.ACTION_TRIGGER_TYPE[i].value
            , new AccessoryEventState(this));
        }
        eventStates.put(
                VideoMaterialUtil.TRIGGER_TYPE.FACE_DETECT.value
                , new AccessoryEventState(this)
        );
        eventStates.put(
                VideoMaterialUtil.TRIGGER_TYPE.ALWAYS.value
                , new AccessoryEventState(this)
        );
        eventStates.put(
                VideoMaterialUtil.TRIGGER_TYPE.UNKNOW.value
                , new AccessoryEventState(this)
        );
    }

    /**
     * Returns the native handle, with 0 meaning failure as checked in newInstance.
     */
    private native long nativeNewInstance(String str, String[] strArray
            , AccessoryMaterialData[] materials
            , AccessoryClipData[] clips
            , int width
            , int height);

    private native void deleteObj(long nativePtr);

    private native boolean nativeSetObjectPosition(long nativePtr, String name
            , float x
            , float y
            , float z);

    private native boolean nativeSetObjectEuler(long nativePtr, String name
            , float x
            , float y
            , float z);

    private native boolean nativeSetObjectScale(long nativePtr, String name
            , float x
            , float y
            , float z);

    private native double nativeCurrentTime(long nativePtr);

    private native void nativeSceneManagerUpdate(long nativePtr, double time);

    private native void nativeSceneManagerRender(long nativePtr, double time);

    private native boolean nativePlayAnimation(long nativePtr
            , String animeName);

    private native boolean nativePauseAnimation(long nativePtr, String animeName);

    private native boolean nativeStopAnimation(long nativePtr, String animeName);

    private native void nativeStopAllAnimations(long nativePtr);

    private native boolean nativeRunAnimation(long nativePtr, String animeName);

    private native boolean nativeUpdateFaceDetectData(long nativePtr
            , float[] attachArrays
            , float eulerX
            , float eulerY
            , float scale);

    private native void nativeSceneManagerClearDrawQueue(long nativePtr);

    private native void natvieSetDefaultFBO(long nativePtr, int fbo);

    private native String nativeGetRootNodeName(long nativePtr);
}
