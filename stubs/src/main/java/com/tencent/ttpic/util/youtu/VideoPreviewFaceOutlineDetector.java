package com.tencent.ttpic.util.youtu;

import com.tencent.ttpic.util.FaceActionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): the face detector of the camera preview. The stand-in has no detector: no face is ever
 * seen, so no trigger fires; listeners are kept.
 */
public class VideoPreviewFaceOutlineDetector {
    private static final VideoPreviewFaceOutlineDetector sInstance = new VideoPreviewFaceOutlineDetector();
    private final List<FaceActionCallback> mCallbacks = new ArrayList<FaceActionCallback>();

    public static VideoPreviewFaceOutlineDetector getInstance() {
        return sInstance;
    }

    public boolean detectExpression(int triggerType) {
        return false;
    }

    public synchronized void addFaceActionCallback(int triggerType, FaceActionCallback callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }
}
