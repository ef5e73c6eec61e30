package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;

import com.syteria.commoncode.module.livevideo.control.QAVSDKControlHelper;
import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLView;

/**
 * One video picture of the room in the AV engine's GL view tree: it shows the stream of one
 * member (identifier) and source type, bound through the renderer manager. AVUIControl keeps two,
 * the main picture and the small linked one.
 */
public class GLVideoView extends GLView {
    private final Context mContext;
    private final GraphicRendererMgr mRendererMgr;
    private QAVSDKControlHelper mHelper;
    private String mIdentifier;
    private int mVideoSrcType;
    private boolean mMirror;
    private boolean mIsPC;
    private boolean mLoading;
    private boolean mNeedRenderVideo = true;

    public GLVideoView(Context context, GraphicRendererMgr rendererMgr) {
        this.mContext = context;
        this.mRendererMgr = rendererMgr;
    }

    public void setQAVSDKControlHelper(QAVSDKControlHelper helper) {
        this.mHelper = helper;
    }

    private String renderKey() {
        return this.mIdentifier + "_" + this.mVideoSrcType;
    }

    /** Binds this picture to the member's stream of the given source type, dropping the old one. */
    public void setRender(String identifier, int videoSrcType) {
        clearRender();
        this.mIdentifier = identifier;
        this.mVideoSrcType = videoSrcType;
        if (identifier != null && this.mRendererMgr != null) {
            this.mRendererMgr.setRender(renderKey(), this);
        }
    }

    public void clearRender() {
        if (this.mIdentifier != null && this.mRendererMgr != null) {
            this.mRendererMgr.setRender(renderKey(), null);
        }
        this.mIdentifier = null;
        this.mVideoSrcType = 0;
    }

    /** Drops the frame the renderer holds for this picture. */
    public void flush() {
        if (this.mIdentifier != null && this.mRendererMgr != null) {
            this.mRendererMgr.flushGlRender(renderKey());
        }
    }

    public String getIdentifier() {
        return this.mIdentifier;
    }

    public int getVideoSrcType() {
        return this.mVideoSrcType;
    }

    public void setMirror(boolean mirror) {
        this.mMirror = mirror;
    }

    public boolean isMirror() {
        return this.mMirror;
    }

    public void setIsPC(boolean isPC) {
        this.mIsPC = isPC;
    }

    public boolean isPC() {
        return this.mIsPC;
    }

    public void enableLoading(boolean loading) {
        this.mLoading = loading;
    }

    public boolean isLoading() {
        return this.mLoading;
    }

    public void setNeedRenderVideo(boolean needRenderVideo) {
        this.mNeedRenderVideo = needRenderVideo;
    }
}
