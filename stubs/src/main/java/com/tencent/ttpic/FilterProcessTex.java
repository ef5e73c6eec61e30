package com.tencent.ttpic;

import android.graphics.SurfaceTexture;

import com.tencent.filter.BaseFilter;
import com.tencent.ttpic.filter.VideoFilterList;

/**
 * Stand-in for the face-beauty and sticker SDK (ttpic, the maker's GL camera-effects engine, not rebuilt): the GL pipeline that filters the camera texture. The stand-in has no GL pipeline: it keeps
 * the sizes and settings it is given, gives no input texture and returns no processed frame.
 */
public class FilterProcessTex {
    private int mWidth;
    private int mHeight;
    private int mSmoothLevel;
    private int mFaceDetectRate;
    private BaseFilter mFilter;
    private VideoFilterList mVideoFilters;

    public void initial() {
    }

    public void initialWithSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void clear() {
        mFilter = null;
        mVideoFilters = null;
    }

    public void openShareBuffer(boolean open) {
    }

    public void updatePreviewSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void changeSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /** The filtered frame as RGBA bytes; null, as there is no pipeline. */
    public byte[] showPreviewAndReturnRGBA(int width, int height) {
        return null;
    }

    public SurfaceTexture getInputSurfaceTexture() {
        return null;
    }

    public void releaseSurfaceTexture() {
    }

    public void update() {
    }

    public void setupSmoothLevel(int level) {
        mSmoothLevel = level;
    }

    public void setFaceDetectRate(int rate) {
        mFaceDetectRate = rate;
    }

    public void changeFilter(BaseFilter filter) {
        mFilter = filter;
    }

    public void changeFilter(String flagId, int filterId, int effectIndex) {
        mFilter = null;
    }

    public void changeVideoFilter(VideoFilterList filters) {
        mVideoFilters = filters;
    }
}
