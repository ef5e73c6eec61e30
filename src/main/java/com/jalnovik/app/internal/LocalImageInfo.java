package com.jalnovik.app.internal;

/**
 * An image file on the device that the live video plug-in hands to the app.
 */
public class LocalImageInfo {
    private final String mPath;

    public LocalImageInfo(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
