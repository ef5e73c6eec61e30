package com.tencent.util;

/** Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): per-device camera quirks; every device counts as a normal one. */
public class PhoneProperty {
    private static final PhoneProperty sInstance = new PhoneProperty();
    private boolean mRestrictPreviewData;

    public static PhoneProperty instance() {
        return sInstance;
    }

    public boolean isUseCPUDecodeYUV() {
        return false;
    }

    public void setRestrictPreviewData(boolean restrict) {
        mRestrictPreviewData = restrict;
    }
}
