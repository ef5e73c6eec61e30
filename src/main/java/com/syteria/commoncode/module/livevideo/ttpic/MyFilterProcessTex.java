package com.syteria.commoncode.module.livevideo.ttpic;

import com.tencent.ttpic.FilterProcessTex;

/**
 * The room's camera filter pipeline: the SDK's texture pipeline, told how the camera picture is
 * turned and mirrored (the front camera is mirrored) so the preview comes out upright.
 */
public class MyFilterProcessTex extends FilterProcessTex {
    private int mRotation;
    private boolean mFlipX;
    private boolean mFlipY;

    public void updatePreviewRotationAndFlip(int rotation, boolean flipX, boolean flipY) {
        mRotation = rotation;
        mFlipX = flipX;
        mFlipY = flipY;
    }

    public int getPreviewRotation() {
        return mRotation;
    }

    public boolean isFlipX() {
        return mFlipX;
    }

    public boolean isFlipY() {
        return mFlipY;
    }
}
