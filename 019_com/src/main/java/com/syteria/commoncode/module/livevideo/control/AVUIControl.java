/*
 * Drives a two-slot GL video layer on top of a GL root surface. Slot 0 fills the whole area as the
 * main picture, and slot 1 is a smaller inset placed near a corner. Callers put a user identifier
 * and video source type into a slot through setLocalHasVideo, setRemoteHasVideo,
 * setRemoteSmallHasVideo or setSmallVideoViewLayout, and close it by looking up the visible slot
 * holding that pair. Layout runs on each onLayout and after each close, reading the orientation,
 * full-view and offset fields the setters keep. A separate 1x1 SurfaceView in its own window is
 * the camera holder that setRenderMgrInternal passes to the AV context; after onDestroy the slot
 * array is null and the object cannot be reused.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.view.View;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.service.CustomResourceService;
import com.syteria.commoncode.module.livevideo.widget.GLVideoView;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoLinkView;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.opengl.ui.GLViewGroup;
import com.tencent.av.opengl.utils.Utils;
import com.tencent.qzav.sdk.AVContext;
import com.tencent.mobileqq.utils.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * QAVSDK渲染模块控制，视频通话相关的UI控制等统一放在这里集中处理
 */
public class AVUIControl extends GLViewGroup {

    /**
     * Top edge of the 16:9 half-screen picture in horizontal recording, converted from dp once
     * when the class loads.
     */
    static final int MARGIN_TOP_HORIZONTAL = ViewUtils.dpToPx(139.0F);

    // 是否本地有视频
    boolean mIsLocalHasVideo = false;
    // 上下文
    Context mContext = null;
    // GlView
    WeakReference<GLSurfaceView> mGlRootViewRef = null;
    // 视频视图数组
    GLVideoView[] mGlVideoView = null;
    // 渲染对象
    GraphicRendererMgr mGraphicRenderMgr = null;
    // 是否水平横屏
    boolean mIsHorizontal;
    // 视频上下偏移
    int mTopOffset;
    /**
     * Subtracted from bottom edges of the inset; when it is zero, setSmallVideoViewLayout uses the
     * horizontal margin as the vertical margin too.
     */
    int mBottomOffset;
    // 本地视图索引
    private int localViewIndex = -1;
    // 远程视图索引
    private int remoteViewIndex = -1;
    // 远程用户id
    private String mRemoteIdentifier = "";
    // 本地用户id
    private String mSelfIdentifier = "";
    // 是否支持小画面
    private boolean isSupportMultiVideo = false;
    // 全屏录屏
    boolean mIsFullView;
    // 视频预览
    private SurfaceView mSurfaceView = null;
    // 小画面的位置
    int mPosition = 1;
    // qavsdk控制类
    private QAVSDKControlHelper mQAVSDKControlHelper = null;
    // SurfaceHolder.Callback
    private SurfaceHolder.Callback mSurfaceHolderListener = new SurfaceHolder.Callback() {
        // Marks the preview surface as ready, then forwards the event to the helper if one is
        // attached; without a helper only the flag changes.
        public void surfaceCreated(SurfaceHolder holder) {
            mCameraSurfaceCreated = true;
            if (mQAVSDKControlHelper != null) {
                mQAVSDKControlHelper.surfaceCreateEvent();
            }
            FLog.e("AVUIControl", "memoryLeak surfaceCreated");
        }

        // Only logs; mCameraSurfaceCreated is cleared by unInitCameraPreview, not here.
        public void surfaceDestroyed(SurfaceHolder holder) {
            FLog.e("AVUIControl", "surfaceDestroyed");
        }
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (holder.getSurface() != null) {
                // Keeps the buffer at 1x1 on every change, matching the 1x1 window created in
                // initCameraPreview.
                holder.setFixedSize(1, 1);
                FLog.e("AVUIControl", "surfaceChanged");
            }
        }
    };
    // 当前旋转角度
    int mRotation = 0;
    // 缓存上次旋转角度
    int mCacheRotation = 0;
    // 相机视图是否已被创建
    boolean mCameraSurfaceCreated = false;


    /**
     * mContext and mGraphicRenderMgr must be assigned before initQQGlView, which uses both to
     * build the two slots and attach this group as the root's content pane.
     */
    public AVUIControl(final Context context, GLSurfaceView glRoot) {
        mContext = context;
        mGlRootViewRef = new WeakReference<GLSurfaceView>(glRoot);
        mGraphicRenderMgr = GraphicRendererMgr.getInstance();
        initQQGlView();
        isSupportMultiVideo = true;
        mIsHorizontal = false;
        mIsFullView = false;
        mTopOffset = 0;
        mBottomOffset = 0;
    }

    /**
     * Also pushes the helper into both slots; valid only between construction and onDestroy, since
     * it iterates mGlVideoView.
     */
    public void setmQAVSDKControlHelper(QAVSDKControlHelper mQAVSDKControlHelper) {
        this.mQAVSDKControlHelper = mQAVSDKControlHelper;
        for (int i = 0; i < mGlVideoView.length; i++) {
            if (mGlVideoView[i] != null) {
                mGlVideoView[i].setQAVSDKControlHelper(mQAVSDKControlHelper);
            }
        }
    }

    // 获取视频pane
    protected GLSurfaceView getGlRootView() {
        // Null after onDestroy clears the reference or once the surface has been collected; every
        // caller checks for it.
        return (mGlRootViewRef == null) ? null : mGlRootViewRef.get();
    }

    /**
     * The camera holder is passed only when autoStartPreview is true and initCameraPreview has
     * already created the SurfaceView; otherwise the renderer is set with a null holder. Nothing
     * happens without an AV context or after onDestroy cleared the renderer.
     */
    public void setRenderMgrInternal(boolean autoStartPreview) {
        AVContext avContext = QavsdkControl.getInstance(LiveVideoEnvPolicy.g().getApplicationContext()).getAVContext();
        if (avContext != null && mGraphicRenderMgr != null) {
            if (autoStartPreview && mSurfaceView != null) {
                avContext.setRenderMgrAndHolder(mGraphicRenderMgr, mSurfaceView.getHolder());
            } else {
                avContext.setRenderMgrAndHolder(mGraphicRenderMgr, null);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        FLog.i("AVUIControl", "onLayout|left: " + left + ", top: " + top +
                ", right: " + right + ", bottom: " + bottom);
        // Every layout pass re-lays both slots with the non-vertical rule, which puts the inset
        // back at its default corner.
        layoutVideoView(false);
    }

    //释放
    public void onDestroy() {
        // Each slot is flushed, its render cleared and set to visibility 1 before its reference is
        // dropped; any exception is only logged, so the field resets below still run.
        try {
            for (int i = 0; i < mGlVideoView.length; i++) {
                if (mGlVideoView[i] != null) {
                    mGlVideoView[i].flush();
                    mGlVideoView[i].clearRender();
                    mGlVideoView[i].setVisibility(1);
                    mGlVideoView[i] = null;
                }
            }
            removeAllView();

            // 析构pane
            GLSurfaceView glRootView = getGlRootView();
            if (glRootView != null) {
                glRootView.setOnTouchListener(null);
                // Undoes setContentPane(this) from initQQGlView so the root stops drawing this
                // group.
                if (glRootView instanceof GLRootView) {
                    // 设置内容为空
                    ((GLRootView) glRootView).setContentPane(null);
                }
            }
        } catch (Exception e) {
            FLog.e("AVUIControl", "removeAllView fail:" + e);
        }
        // From here on, methods that index mGlVideoView throw NullPointerException, so the object
        // must not be used again.
        mQAVSDKControlHelper = null;
        mGlRootViewRef = null;
        mGlVideoView = null;
        mGraphicRenderMgr = null;
    }

    /**
     * Resumes the GL surface's render thread; does nothing if the surface is gone.
     */
    public void onResume() {
        GLSurfaceView glRootView = getGlRootView();
        if (glRootView != null) {
            glRootView.onResume();
        }
    }

    /**
     * Pauses the GL surface's render thread; does nothing if the surface is gone.
     */
    public void onPause() {
        GLSurfaceView glRootView = getGlRootView();
        if (glRootView != null) {
            glRootView.onPause();
        }
    }

    /** The local camera's picture (source type 1) goes to the main view, mirrored, or closes. */
    public void setLocalHasVideo(boolean isLocalHasVideo, boolean isPC, String identifier) {
        mIsLocalHasVideo = isLocalHasVideo;
        // An empty identifier falls back to the id from setSelfId. setRemoteHasVideo turns
        // mirroring off, so setMirror(true) has to come after it.
        setRemoteHasVideo(TextUtils.isEmpty(identifier) ? mSelfIdentifier : identifier, 1, isLocalHasVideo, isPC);
        if (isLocalHasVideo) {
            setMirror(true);
        }
        // 0 records that slot 0 shows the local picture, and -1 that nothing local is shown;
        // switchVideo swaps this with remoteViewIndex.
        localViewIndex = isLocalHasVideo ? 0 : -1;
    }

    public void setSelfId(String selfId) {
        mSelfIdentifier = selfId;
    }

    public String getQualityTips() {
        // Returns an empty string when there is no AV context or video control.
        AVContext avContext = QavsdkControl.getInstance().getAVContext();
        return avContext == null || avContext.getVideoCtrl() == null ? "" : avContext.getVideoCtrl().getQualityTips();
    }

    public void setMirror(boolean mirror) {
        // Affects only slot 0, the main picture.
        if (mGlVideoView[0] != null) {
            mGlVideoView[0].setMirror(mirror);
        }
    }

    //设置远程
    public void setRemoteHasVideo(String identifier, int videoSrcType,
                                  boolean isRemoteHasVideo, boolean isPC) {
        // Opening always writes into slot 0 and replaces what it showed. Closing searches both
        // slots for a visible one with the same identifier and type, so it can close slot 1.
        // Nothing happens when the context is null or the reported GL version is 1.
        if (mContext != null) {
            // 兼容
            if (Utils.getGLVersion(mContext) != 1) {
                if (isRemoteHasVideo) {
                    if (mGlVideoView[0] != null) {
                        mGlVideoView[0].setRender(identifier, videoSrcType);
                        mGlVideoView[0].setIsPC(isPC);
                        // Mirroring is reset, so a caller that wants a mirrored picture must set
                        // it afterwards, as setLocalHasVideo does.
                        mGlVideoView[0].setMirror(false);
                        mGlVideoView[0].setVisibility(View.VISIBLE);
                    }
                } else {
                    int index = getViewIndexById(identifier, videoSrcType);
                    if (index >= 0) {
                        // 关闭某个视频通道
                        closeVideoView(index);
                        remoteViewIndex = -1;//关闭后设置为-1
                    }
                }
            }
        }
    }
    //设置远程
    public void setRemoteSmallHasVideo(String identifier, int videoSrcType,
                                  boolean isRemoteHasVideo, boolean isPC) {
        // Same flow as setRemoteHasVideo, but opening writes into slot 1, the inset. Closing still
        // searches both slots.
        if (mContext != null) {
            // 兼容
            if (Utils.getGLVersion(mContext) != 1) {
                if (isRemoteHasVideo) {
                    if (mGlVideoView[1] != null) {
                        mGlVideoView[1].setRender(identifier, videoSrcType);
                        mGlVideoView[1].setIsPC(isPC);
                        mGlVideoView[1].setMirror(false);
                        mGlVideoView[1].setVisibility(View.VISIBLE);
                    }
                } else {
                    int index = getViewIndexById(identifier, videoSrcType);
                    if (index >= 0) {
                        // 关闭某个视频通道
                        closeVideoView(index);
                        remoteViewIndex = -1;//关闭后设置为-1
                    }
                }
            }
        }
    }

    //视频编码布局设置
    void layoutVideoView(boolean mIsVideoVertical) {
        // Slot 0 always fills the group. Slot 1 goes in the bottom-right corner with 12dp/60dp
        // margins. For example, with width 1080, height 1920, px 36, py 180, sw 300 and sh 400,
        // the inset spans left 744, right 1044, top 1340 and bottom 1740.
        FLog.d("AVUIControl", "layoutVideoView virtical: " + mIsVideoVertical);
        if (mContext != null) {
            int width = getWidth();
            int height = getHeight();
            FLog.d("AVUIControl", "width: " + width + "height: " + height);
            mGlVideoView[0].layout(0, 0, width, height);
            mGlVideoView[0].setBackgroundColor(Color.BLACK);
            // In horizontal recording this overrides the full-area layout just applied to slot 0,
            // using the stored full or half view.
            if (mIsHorizontal) {// 水平录屏
                // 切换全屏半屏
                setScreenRecordFullView(mIsFullView);
            }
            int px = ViewUtils.dpToPx(12.0F);
            int py = ViewUtils.dpToPx(60.0F);
            int sw = LiveVideoLinkView.LINKVIEW_WIDTH;
            int sh = LiveVideoLinkView.LINKVIEW_HEIGHT;
            // The reduction applies only in small-screen mode when this client is not a link-video
            // user.
            if( CustomResourceService.getInstance().isSmallScreenMode()
                    && !QavsdkControl.getInstance().getIsLinkVideoUser() && !QavsdkControl.getInstance().getIsLinkVideoUser()){
                // 小屏模式下去掉边距并缩小小画面
                px = py = 0;
                // Multiplying before dividing truncates only once, for example 301*2/3 gives 200.
                sw = sw * 2 / 3;
                sh = sh * 2 / 3;
            }
            int left = px;
            int right = width - px;
            int top = py;
            int bottom = height - py - mBottomOffset;
            // isSupportMultiVideo is set true in the constructor. The else branch restores the
            // default margins but keeps any reduced sw and sh.
            if (isSupportMultiVideo) {
                left = width - px - sw;//id为1的是小画面 && 小画面在右
                right = width - px;
                if (mIsVideoVertical) {
                    // In vertical mode the inset keeps its current horizontal position, while top
                    // and bottom stay py and height-py-mBottomOffset, so it spans most of the
                    // height.
                    left = mGlVideoView[1].getBounds().left;
                    right = mGlVideoView[1].getBounds().right;
                } else {
                    top = height - py - sh;
                    bottom = height - py;
                }
                mGlVideoView[1].layout(left, top, right, bottom);
                mGlVideoView[1].setBackgroundColor(Color.WHITE);
            } else {
                int sw1 = sw;
                int sh1 = sh;
                // 此处的layout id 1，就是指视频上的小画面
                px = ViewUtils.dpToPx(12.0F);
                py = ViewUtils.dpToPx(60.0F);
                left = width - sw1 - px;
                right = width - px;
                top = height - sh1 - py;
                bottom = height - py;
                mGlVideoView[1].layout(left, top, right, bottom);
                mGlVideoView[1].setBackgroundColor(Color.WHITE);
            }

            invalidate();
        }
    }


    /**
     * index must be 0 or 1. The slot gets visibility 1, which getIdleViewIndex treats as free and
     * switchVideo refuses to swap. The layout afterwards moves slot 1 back to the default corner
     * and drops any position chosen in setSmallVideoViewLayout.
     */
    private void closeVideoView(int index) {
        FLog.i("AVUIControl", " closeMemberVideoView " + index + " getclose " + getViewCount());
        if (mGlVideoView != null) {
            GLVideoView videoView = mGlVideoView[index];
            if (videoView != null) {
                videoView.setVisibility(1);
                videoView.setNeedRenderVideo(true);
                videoView.enableLoading(false);
                videoView.setIsPC(false);
                videoView.clearRender();
                layoutVideoView(false);
            }
        }
    }
    // 初始化视频画面

    void initQQGlView() {
        FLog.i("AVUIControl", "initQQGlView");

        // Both slots start at visibility 1, so getIdleViewIndex sees them as free and getViewCount
        // counts neither.
        mGlVideoView = new GLVideoView[2];
        mGlVideoView[0] = new GLVideoView(mContext.getApplicationContext(), mGraphicRenderMgr);
        mGlVideoView[0].setVisibility(1);
        addView(mGlVideoView[0]);
        mGlVideoView[1] = new GLVideoView(mContext.getApplicationContext(), mGraphicRenderMgr);
        mGlVideoView[1].setVisibility(1);
        addView(mGlVideoView[1]);

        // 设置主容器

        GLSurfaceView glRootView = getGlRootView();
        // Only a GLRootView can host this group as its content pane; with a plain GLSurfaceView
        // the slots are never attached.
        if (glRootView != null && glRootView instanceof GLRootView) {
            ((GLRootView) glRootView).setContentPane(this);
        }
    }
    // 初始化相机预览

    public void initCameraPreview() {
        // Builds a 1x1 translucent, non-focusable window at the top-left, so a camera surface
        // exists without being visibly shown or taking input focus.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = 1;
        layoutParams.height = 1;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The window type depends on the platform level: TYPE_PHONE from N upward, TYPE_TOAST
        // below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        try {
            // mSurfaceView is assigned before addView, so it stays non-null if adding fails; that
            // failure is only logged, and unInitCameraPreview still tries to remove the view.
            mSurfaceView = new SurfaceView(mContext);
            SurfaceHolder holder = mSurfaceView.getHolder();
            holder.addCallback(mSurfaceHolderListener);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceView.setZOrderMediaOverlay(true);
            windowManager.addView(mSurfaceView, layoutParams);
        } catch (IllegalStateException e) {
            FLog.i("AVUIControl", "add camera surface view fail: IllegalStateException." + e);
        } catch (Exception e) {
            FLog.i("AVUIControl", "add camera surface view fail." + e);
        }
        FLog.i("AVUIControl", "initCameraPreview");
    }

    // 移除相机预览
    public void unInitCameraPreview() {
        // The callback is removed first so no later surface event reaches the helper. A removal
        // error is only logged, and the field and flag are reset either way.
        if (mSurfaceView != null) {
            mSurfaceView.getHolder().removeCallback(mSurfaceHolderListener);
            try {
                WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(mSurfaceView);
            } catch (Exception e) {
                FLog.i("AVUIControl", "remove camera surface view fail." + e);
            }
            mSurfaceView = null;
            mCameraSurfaceCreated = false;
        }
    }

    //小画面的位置
    public void setSmallVideoViewLayout(boolean isRemoteHasVideo, String identifier, int viewIndex) {
        // mPosition picks the inset's corner: 1 is top-left and 2 is top-right, both shifted down
        // by mTopOffset; 3 is bottom-right and 4 is bottom-left, both lifted by mBottomOffset. Any
        // other value keeps top-left without the offset. For example, width 1080, px 36 and sw 300
        // give case 2 a left of 744 and a right of 1044.
        FLog.i("AVUIControl", "setSmallVideoViewLayout position: " + mPosition);
        if (mContext != null) {
            int width = getWidth();
            int height = getHeight();

            int sw = LiveVideoLinkView.LINKVIEW_WIDTH;
            int sh = LiveVideoLinkView.LINKVIEW_HEIGHT;
            int px = ViewUtils.dpToPx(12.0F);
            int py = ViewUtils.dpToPx(60.0F);

            if (mBottomOffset == 0) {
                py = px;
            }
            int left = px, top = py, right = left + sw, bottom = top + sh;
            switch (mPosition) {
                case 1:
                    top += mTopOffset;
                    bottom = top + sh;
                    break;
                case 2:
                    left = width - sw - px;
                    right = left + sw;
                    top += mTopOffset;
                    bottom = top + sh;
                    break;
                case 3:
                    left = width - sw - px;
                    top = height - sh - py - mBottomOffset;
                    right = left + sw;
                    bottom = top + sh;
                    break;
                case 4:
                    top = height - sh - py - mBottomOffset;
                    bottom = top + sh;
                    break;
                default:
                    break;
            }

            if (isRemoteHasVideo ) {
                mRemoteIdentifier = identifier;
                GLVideoView glVideoView = null;
                // Searches only for source type 1; a slot already showing this identifier is
                // reused as it is.
                int index = getViewIndexById(identifier, 1);
                if (remoteViewIndex != -1) {
                }
                // The owner's identifier always takes slot 0. Anyone else takes slot 1 only if it
                // is free; otherwise glVideoView stays null and only the reposition below runs.
                if (index < 0) {// 为进行渲染过的
                    // 获取空闲视频通道
                    if (mRemoteIdentifier.equals(QavsdkControl.getInstance(LiveVideoEnvPolicy.g().getApplicationContext())
                            .getOwnerUin())) {
                        index = 0;
                    } else {
                        index = getIdleViewIndex(1);
                        // id 0为主画面，id 1为小画面
                    }
                    if (index >= 0) {
                        // 对该通道进行渲染
                        glVideoView = mGlVideoView[index];
                        glVideoView.setRender(identifier, 1);
                        remoteViewIndex = index;
                    }
                } else {
                    glVideoView = mGlVideoView[index];
                }

                if (glVideoView != null){
                    glVideoView.setIsPC(false);
                    glVideoView.setMirror(false);
                    glVideoView.enableLoading(false);
                    glVideoView.setVisibility(View.VISIBLE);
                }
                // id 1为小画面，按所选位置摆放
                mGlVideoView[1].layout(left, top, right, bottom);
                invalidate();
            } else {
                // Closes the visible type-1 slot for this identifier, if there is one, and clears
                // remoteViewIndex.
                int index = getViewIndexById(identifier, 1);
                if (index >= 0) {
                    closeVideoView(index);
                    remoteViewIndex = -1;
                }
            }
        }
    }

    // 切换全屏半屏
    void setScreenRecordFullView(boolean bFullView) {
        // 检查视频容器
        if (mGlVideoView == null) {
            return;
        }
        // 检查视频对象
        if (mGlVideoView.length <= 0) {
            return;
        }
        // 检查本地视频对象
        if (mGlVideoView[0] == null) {
            return;
        }
        // 记录全屏或者半屏
        mIsFullView = bFullView;
        // 全屏更改角度和坐标
        if (bFullView) {
            // 水平录屏视频画面旋转270度
            mGlVideoView[0].setRotation(270);
            mGlVideoView[0].layout(0, 0, getWidth(), getHeight());
        } else {// 半屏更改角度和坐标
            // 水平录屏视频画面旋转0度
            mGlVideoView[0].setRotation(0);
            int width = getWidth();
            // The height is 9/16 of the width; for example, width 1080 gives 607.5, truncated to
            // 607, placed from MARGIN_TOP_HORIZONTAL downward.
            int height = (int) ((getWidth() / 16.0f) * 9);
            mGlVideoView[0].layout(0, MARGIN_TOP_HORIZONTAL, width, MARGIN_TOP_HORIZONTAL + height);
        }
    }

    //设置是否横屏录制
    public void setIsHorizontalRecordScreen(
            boolean isHorizontalScreenRecord) {
        // Only records the flag; it takes effect on the next layoutVideoView.
        mIsHorizontal = isHorizontalScreenRecord;
    }

    // 获取视图索引通过
    int getViewIndexById(String identifier, int videoSrcType) {
        // Returns the first visible slot whose identifier and source type both match, or -1 for a
        // null identifier or no match.
        int result = -1;
        if (identifier != null) {
            for (int i = 0; i < mGlVideoView.length; i++) {
                final GLVideoView glVideoView = mGlVideoView[i];
                if (identifier.equals(glVideoView.getIdentifier())
                        && (glVideoView.getVideoSrcType() == videoSrcType)
                        && glVideoView.getVisibility() == View.VISIBLE) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }
    //获取空的合适的视图
    int getIdleViewIndex(int start) {
        // A slot counts as free when it has no identifier or has visibility 1; scanning starts at
        // start, so 1 checks only the inset, and -1 means none is free.
        int result = -1;
        for (int i = start; i < mGlVideoView.length; i++) {
            final GLVideoView glVideoView = mGlVideoView[i];
            if ((glVideoView.getIdentifier() == null)
                    || (glVideoView.getVisibility() == 1)) {
                result = i;
                break;
            }
        }
        return result;
    }
    //获取视通道上小画面的标识位 返回名字
    String getIdleViewIdByIndex(int index) {
        // Returns an empty string for an index outside 0..1 or a slot that is not visible. A
        // visible slot without an identifier yields null.
        String result = "";
        if ((index >= 0) && (index < 2)) {
            if (mGlVideoView != null && mGlVideoView[index] != null
                    && mGlVideoView[index].getVisibility() == View.VISIBLE) {
                result = mGlVideoView[index].getIdentifier();
            }
        }
        return result;
    }

    // 将两个索引view交换位置
    public void switchVideo(int index1, String identifier, int index2) {
        // Needs two distinct in-range indices, neither at visibility 1. The swap is skipped when a
        // non-empty identifier already sits in index1.
        FLog.d("AVUIControl", "switchVideo index1: " + index1 + ", index2: " + index2);
        if ((index1 != index2)
                && (index1 >= 0 && index1 < mGlVideoView.length) && (index2 >= 0 && index2 < mGlVideoView.length)) {
            String id1 = null, id2 = null;
            int srcType1 = 1, srcType2 = 1;
            boolean ispc1, ispc2;
            boolean ismirror1, ismirror2;
            boolean isLoading1, isLoading2;

            if (1 == mGlVideoView[index1].getVisibility() || 1 == mGlVideoView[index2].getVisibility()) {
                FLog.d("switchVideo", "can not switchVideo");
                return;
            }

            if (TextUtils.isEmpty(identifier)
                    || !identifier.equals(mGlVideoView[index1].getIdentifier())) {// 当index1不是要切换的大画面时
                // 保存原有状态
                id1 = mGlVideoView[index1].getIdentifier();
                srcType1 = mGlVideoView[index1].getVideoSrcType();
                ispc1 = mGlVideoView[index1].isPC();
                ismirror1 = mGlVideoView[index1].isMirror();
                isLoading1 = mGlVideoView[index1].isLoading();

                id2 = mGlVideoView[index2].getIdentifier();
                srcType2 = mGlVideoView[index2].getVideoSrcType();
                ispc2 = mGlVideoView[index2].isPC();
                ismirror2 = mGlVideoView[index2].isMirror();
                isLoading2 = mGlVideoView[index2].isLoading();

                mGlVideoView[index1].setRender(id2, srcType2);
                mGlVideoView[index1].setIsPC(ispc2);
                mGlVideoView[index1].setMirror(ismirror2);
                mGlVideoView[index1].enableLoading(isLoading2);

                mGlVideoView[index2].setRender(id1, srcType1);
                mGlVideoView[index2].setIsPC(ispc1);
                mGlVideoView[index2].setMirror(ismirror1);
                mGlVideoView[index2].enableLoading(isLoading1);
                // The local and remote indices are swapped too, so they keep following the
                // pictures after the swap.
                int temp = localViewIndex;
                localViewIndex = remoteViewIndex;
                remoteViewIndex = temp;
                FLog.d("AVUIControl", "closeMemberVideoView switch back done +");
            }
        }
    }
    //获取可用的视图数目，其实就是大小画面
    int getViewCount() {
        // Counts slots that are VISIBLE and hold an identifier, so the result is 0, 1 or 2.
        int result = 0;
        for (int i = 0; i < mGlVideoView.length; i++) {
            GLVideoView glVideoView = mGlVideoView[i];
            if (glVideoView.getVisibility() == View.VISIBLE && glVideoView.getIdentifier() != null) {
                result++;
            }
        }
        return result;
    }

}
