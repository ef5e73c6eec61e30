package com.tencent.ttpic.util;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): told when a face trigger (VideoMaterialUtil.TRIGGER_TYPE) starts or stops. */
public interface FaceActionCallback {
    void onActionDetected(int triggerType, boolean isTriggered);
}
