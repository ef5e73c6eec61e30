package com.tencent.av.ui;

import android.content.Context;

import com.tencent.av.opengl.ui.GLView;

/**
 * Stand-in for the AV engine's GL video view (a renderer: the maker's native GL drawing, not
 * rebuilt). It keeps the state it is given (video state, mirror, border, text, background image,
 * whether it renders or is released) and is its own render target; it draws nothing.
 */
public class GLVideoView extends GLView {
    private int mVideoState;
    private boolean mMirror;
    private boolean mShowBorder;
    private boolean mShowText;
    private boolean mNeedRender;
    private boolean mReleased;
    private int mBackgroundImage;

    public GLVideoView(Context context) {
    }

    /** The target the render manager binds frames to under a key. */
    public GLVideoView getRenderTarget() {
        return this;
    }

    public void setVideoState(int state) {
        mVideoState = state;
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
    }

    public void setShowBorder(boolean show) {
        mShowBorder = show;
    }

    public void setShowText(boolean show) {
        mShowText = show;
    }

    public void setNeedRender(boolean needRender) {
        mNeedRender = needRender;
    }

    public void setReleased(boolean released) {
        mReleased = released;
    }

    public void setBackgroundImage(int resId) {
        mBackgroundImage = resId;
    }
}
