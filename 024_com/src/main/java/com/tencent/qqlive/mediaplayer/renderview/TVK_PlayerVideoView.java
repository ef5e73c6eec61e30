/*
 * A FrameLayout that hosts one RenderSurfaceView for video output and draws decoded frames into it
 * through a lazily built GLRenderMgr. The first drawFrame after the surface is ready and laid out
 * creates the renderer and replays any axis or scale settings cached while no renderer existed.
 * chooseDisplayView and resetView stop and drop the renderer, and may swap in a fresh surface
 * view, so the next drawFrame builds a renderer for the current surface. Every surface view
 * created here gets the same holder callback, and the callback list forwards surface events to
 * registered listeners.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;
import com.tencent.qqlive.mediaplayer.utils.MediaStringUtils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase$IVideoViewCallBack;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class TVK_PlayerVideoView extends FrameLayout
        implements IVideoViewBase {
    private static final String FILE_NAME = "TVK_PlayerVideoView.java";
    private static final boolean SubTitleON = false;
    /**
     * Previous surface view that resetView leaves attached when reset_del_view is false; the next
     * resetView or chooseDisplayView removes it.
     */
    private RenderSurfaceView mLastSurfaceView;
    /**
     * Current surface view; chooseDisplayView replaces it when it has no size, and resetView
     * replaces it after use.
     */
    RenderSurfaceView mSurfaceView;
    /**
     * Created on the first addViewCallBack; copy-on-write, so each callOnSurface* loop walks a
     * snapshot even if listeners change meanwhile.
     */
    private List<IVideoViewBase$IVideoViewCallBack> mVideoViewCallBackList;
    String TAG = "MediaPlayerMgr";
    /**
     * Used in log lines and by getSeriableNO; the second constructor fills it with a random int,
     * so values need not be unique.
     */
    int mSeriableNO = 0;
    private TextView mSubtitleView = null;
    private Handler mHandler = new Handler();
    private String mSubtitleString = "";
    /**
     * Posted by setSubtitleString; while SubTitleON is false, run returns at once.
     */
    private Runnable mSubtitleUpdate = new Runnable() {
        public void run() {
            if (!TVK_PlayerVideoView.SubTitleON)
                return;
            TVK_PlayerVideoView.this.updateSubtitleView();
        }
    };

    /**
     * Gates getRenderObject and renderer creation in drawFrame; this class only clears it, when it
     * swaps in a new surface view.
     */
    boolean mSurfaceViewIsReady = false;
    /**
     * Set by chooseDisplayView and cleared by resetView; resetView swaps the surface view only
     * when this and the ready flag are both true.
     */
    private boolean mHaveUsedView = false;
    /**
     * Both z-order flags are passed to every RenderSurfaceView built here, so replacement views
     * keep the same layering.
     */
    private boolean mIsZorderOnTop = false;
    private boolean mIsZoderMediaOverlay = false;
    /**
     * Last id accepted by chooseDisplayView; setDegree checks it against 3.
     */
    int mDispViewID = 1;

    private SurfaceHolder.Callback mSurfaceCallback = new TVK_PlayerVideoView$2(this);

    /**
     * mType, mOffsetX, mOffsetY and mScale hold the axis and scale last set while no renderer
     * existed; drawFrame replays them only when they differ from 0, 0, 0 and 1.0.
     */
    private int mType = 0;
    private int mOffsetX = 0;
    private int mOffsetY = 0;
    private float mScale = 1.0F;
    /**
     * Built by drawFrame, stopped and set to null by chooseDisplayView and resetView.
     */
    GLRenderMgr mGLRenderMgr = null;
    private Context mContext;

    /**
     * The layout and every later surface view use the application context, not the one passed in.
     */
    public TVK_PlayerVideoView(Context context) {
        super(context.getApplicationContext());
        this.mContext = context.getApplicationContext();
        this.mSeriableNO = MediaStringUtils.nextSerialNo();
        initView(this.mContext, false, false);
    }

    public TVK_PlayerVideoView(Context context, boolean isZorderOnTop, boolean isMediaOverlay) {
        super(context.getApplicationContext());
        this.mContext = context.getApplicationContext();
        this.mSeriableNO = new Random().nextInt();
        initView(this.mContext, isZorderOnTop, isMediaOverlay);
    }

    /**
     * Both layout params are MATCH_PARENT (-1), and the surface view is centred (gravity 17).
     */
    private void initView(Context paramContext, boolean isZorderOnTop, boolean isMediaOverlay) {
        this.mIsZorderOnTop = isZorderOnTop;
        this.mIsZoderMediaOverlay = isMediaOverlay;
        FrameLayout.LayoutParams localLayoutParams1 = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(-1, -1);
        localLayoutParams2.gravity = 17;
        this.mSurfaceView = new RenderSurfaceView(paramContext, this.mIsZorderOnTop, this.mIsZoderMediaOverlay);
        // The callback is registered before the view is added, so events of the first surface
        // reach it.
        this.mSurfaceView.getHolder().addCallback(this.mSurfaceCallback);
        setLayoutParams(localLayoutParams1);
        addView(this.mSurfaceView, localLayoutParams2);
    }

    /**
     * A listener already in the list is not added twice; a null entry can be added, and the
     * dispatch loops skip it.
     */
    public void addViewCallBack(IVideoViewBase$IVideoViewCallBack paramIVideoViewCallBack) {
        if (this.mVideoViewCallBackList == null) {
            this.mVideoViewCallBackList = new CopyOnWriteArrayList<IVideoViewBase$IVideoViewCallBack>();
        }
        if (!this.mVideoViewCallBackList.contains(paramIVideoViewCallBack))
            this.mVideoViewCallBackList.add(paramIVideoViewCallBack);
    }

    /**
     * These three IVideoViewBase hooks do nothing in this view.
     */
    public void doCacheSurfaceTexture() {
    }

    public void doRecoverSurfaceTexture() {
    }

    public void doRotate(float paramFloat1, float paramFloat2, float paramFloat3) {
    }

    /**
     * Calls each non-null listener in insertion order; does nothing if no listener was ever added.
     */
    final void callOnSurfaceChanged(SurfaceHolder paramSurfaceHolder) {
        if (this.mVideoViewCallBackList != null) {
            Iterator<IVideoViewBase$IVideoViewCallBack> localIterator = this.mVideoViewCallBackList.iterator();
            while (localIterator.hasNext()) {
                IVideoViewBase$IVideoViewCallBack localIVideoViewCallBack = localIterator.next();
                if (localIVideoViewCallBack != null)
                    localIVideoViewCallBack.onSurfaceChanged(paramSurfaceHolder);
            }
        }
    }

    final void callOnSurfaceCreate(SurfaceHolder paramSurfaceHolder) {
        if (this.mVideoViewCallBackList != null) {
            Iterator<IVideoViewBase$IVideoViewCallBack> localIterator = this.mVideoViewCallBackList.iterator();
            while (localIterator.hasNext()) {
                IVideoViewBase$IVideoViewCallBack localIVideoViewCallBack = localIterator.next();
                if (localIVideoViewCallBack != null)
                    localIVideoViewCallBack.onSurfaceCreated(paramSurfaceHolder);
            }
        }
    }

    final void callOnSurfaceDestory(SurfaceHolder paramSurfaceHolder) {
        if (this.mVideoViewCallBackList != null) {
            Iterator<IVideoViewBase$IVideoViewCallBack> localIterator = this.mVideoViewCallBackList.iterator();
            while (localIterator.hasNext()) {
                IVideoViewBase$IVideoViewCallBack localIVideoViewCallBack = localIterator.next();
                if (localIVideoViewCallBack != null)
                    localIVideoViewCallBack.onSurfaceDestory(paramSurfaceHolder);
            }
        }
    }

    /**
     * Splits the subtitle on backslash-N or backslash-n breaks, then strips brace tags that start
     * with a backslash. Example: "a\Nb{\i1}c" splits into "a" and "b{\i1}c", the second becomes
     * "b" and "c", and the result is "a", a newline, then "bc".
     */
    final void updateSubtitleView() {
        String str1 = "";
        String[] arrayOfString1 = Pattern.compile("\\\\[N|n]").split(this.mSubtitleString);
        for (int i = 0; i < arrayOfString1.length; i++) {
            String[] arrayOfString2 = Pattern.compile("\\{\\\\[^\\}]+\\}").split(arrayOfString1[i]);
            for (int j = 0; j < arrayOfString2.length; j++)
                str1 = str1 + arrayOfString2[j];
            // The newline goes only between lines, never after the last one.
            if (i < -1 + arrayOfString1.length)
                str1 = str1 + "\n";
        }
    }

    public boolean isSurfaceReady() {
        return this.mSurfaceViewIsReady;
    }

    /**
     * Clears any old view kept by resetView, then checks the surface size. A view with no size is
     * torn down and rebuilt, and the call throws unless the id is 3. Ids 1 and 2 turn display mode
     * off, 3 turns it on, and any other id throws; mDispViewID changes only on success. On success
     * the renderer is always dropped, so the next drawFrame builds one.
     */
    public void chooseDisplayView(int paramInt)
            throws Exception {
        Logger.log("TVK_PlayerVideoView.java", 0, 40, this.TAG, "chooseDisplayView, viewID: " + paramInt + ", NO: " + this.mSeriableNO + ", w: " + this.mSurfaceView.getWidth() + ", h: " + this.mSurfaceView.getHeight() + ", pw: " + getWidth() + ", ph: " + getHeight());
        // With this setting resetView never keeps an old view, so only the reference is cleared.
        if (MediaPlayerConfig$PlayerConfig.reset_del_view) {
            this.mLastSurfaceView = null;
        } else {
            if (this.mLastSurfaceView != null) {
                Logger.log("TVK_PlayerVideoView.java", 0, 40, this.TAG, "chooseDisplayView, delete last view: " + paramInt);
                removeView(this.mLastSurfaceView);
            }
            this.mLastSurfaceView = null;
        }
        this.mHaveUsedView = true;
        this.mSurfaceView.setVisibility(View.VISIBLE);
        int i = this.mSurfaceView.getWidth();
        int j = this.mSurfaceView.getHeight();
        // Width or height of 0 means the view has no layout yet; a new view is built and laid out
        // in its place.
        if ((i <= 0) || (j <= 0)) {
            Logger.log("TVK_PlayerVideoView.java", 0, 10, this.TAG, "chooseDisplayView, view size is error, w: " + i + ", h: " + j);
            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            localLayoutParams.gravity = 17;
            try {
                if (this.mGLRenderMgr != null) {
                    Logger.log("TVK_PlayerVideoView.java", 0, 40, this.TAG, "chooseView, stop glrender, NO: " + this.mSeriableNO);
                    this.mGLRenderMgr.stop();
                }
            } catch (Exception e) {
                Logger.logException(this.TAG, e);
            }
            this.mGLRenderMgr = null;
            // The callback is detached before removal, so the old surface's destroy event does not
            // reach the shared callback.
            this.mSurfaceView.getHolder().removeCallback(this.mSurfaceCallback);
            removeView(this.mSurfaceView);
            this.mSurfaceViewIsReady = false;
            this.mSurfaceView = null;
            this.mSurfaceView = new RenderSurfaceView(this.mContext, this.mIsZorderOnTop, this.mIsZoderMediaOverlay);
            this.mSurfaceView.getHolder().addCallback(this.mSurfaceCallback);
            this.mSurfaceView.setVisibility(View.VISIBLE);
            addView(this.mSurfaceView, localLayoutParams);
            this.mSurfaceView.requestLayout();
            // Id 3 goes on with the new, still unsized view; any other id fails after the swap, so
            // the view is already replaced when the exception arrives.
            if (paramInt != 3)
                throw new Exception("chooseView failed, view size error");
        }
        if (paramInt == 1)
            this.mSurfaceView.setDisplayMode(false);
        else if (paramInt == 2) {
            this.mSurfaceView.setDisplayMode(false);
        } else if (paramInt == 3) {
            this.mSurfaceView.setDisplayMode(true);
        } else {
            throw new Exception("chooseView failed, not contain this view");
        }
        // Resets any ratio set through setRadio.
        this.mSurfaceView.setRatio(0, 0);
        this.mDispViewID = paramInt;
        // Exceptions from stop are logged and swallowed, so the reference below is still cleared.
        try {
            if (this.mGLRenderMgr != null) {
                Logger.log("TVK_PlayerVideoView.java", 0, 40, this.TAG, "chooseView, stop glrender, NO: " + this.mSeriableNO);
                this.mGLRenderMgr.stop();
            }
        } catch (Exception e) {
            Logger.logException(this.TAG, e);
        }
        this.mGLRenderMgr = null;
    }

    public void onResume() {
    }

    public void removeViewCallBack(IVideoViewBase$IVideoViewCallBack paramIVideoViewCallBack) {
        if ((this.mVideoViewCallBackList != null) && (this.mVideoViewCallBackList.contains(paramIVideoViewCallBack)))
            this.mVideoViewCallBackList.remove(paramIVideoViewCallBack);
    }

    /**
     * Any positive degree while view 3 is chosen turns display mode off; nothing here turns it
     * back on.
     */
    public void setDegree(int paramInt) {
        if ((paramInt > 0) && (this.mDispViewID == 3))
            this.mSurfaceView.setDisplayMode(false);
    }

    /**
     * If either size is 0 or less, the call is ignored. Example: (1280, 720) sets the view size
     * and requests layout, and only the one matched device model also fixes the holder buffer
     * size.
     */
    public void setFixedSize(int paramInt1, int paramInt2) {
        Logger.log("TVK_PlayerVideoView.java", 0, 40, this.TAG, "setFixedSize, vW: " + paramInt1 + ", vH: " + paramInt2 + ", NO: " + this.mSeriableNO);
        if ((paramInt1 <= 0) || (paramInt2 <= 0))
            return;
        this.mSurfaceView.setSize(paramInt1, paramInt2);
        if ((!TextUtils.isEmpty(Build.MODEL)) && ("R7Plus".equalsIgnoreCase(Build.MODEL)))
            this.mSurfaceView.getHolder().setFixedSize(paramInt1, paramInt2);
        this.mSurfaceView.requestLayout();
    }

    public void setLogTag(String paramString) {
        // Stores a copy; a null tag throws NullPointerException from the String constructor.
        this.TAG = new String(paramString);
    }

    /**
     * Returns null until the surface is ready, so callers must handle a missing target.
     */
    public Object getRenderObject() {
        if (this.mSurfaceViewIsReady)
            return this.mSurfaceView.getHolder();
        return null;
    }

    /**
     * mSurfaceView is null only briefly inside chooseDisplayView, between removal and rebuild.
     */
    public void setRadio(int paramInt1, int paramInt2) {
        if (this.mSurfaceView == null)
            return;
        this.mSurfaceView.setRatio(paramInt1, paramInt2);
    }

    public void setVREnable(boolean paramBoolean) {
    }

    /**
     * The surface view always gets the axis; the renderer gets it if it exists, or else it is
     * cached for drawFrame to replay.
     */
    public void setXYaxis(int paramInt) {
        this.mSurfaceView.setXYaxis(paramInt);
        if (this.mGLRenderMgr != null) {
            this.mGLRenderMgr.setXYaxis(paramInt);
        } else {
            this.mType = paramInt;
        }
        this.mSurfaceView.requestLayout();
    }

    public void setVrViewPattern(int paramInt) {
    }

    public void setGypSensor(boolean paramBoolean) {
    }

    public void setEnableAntDis(boolean paramBoolean) {
    }

    public void setEnableVREyeControl(boolean paramBoolean) {
    }

    /**
     * Same split as setXYaxis. Example: setScaleParam(0, 0, 1.0f) with no renderer stores the
     * defaults, so drawFrame later skips setScale.
     */
    public void setScaleParam(int paramInt1, int paramInt2, float paramFloat) {
        this.mSurfaceView.setScale(paramInt1, paramInt2, paramFloat);

        if (this.mGLRenderMgr != null)
            this.mGLRenderMgr.setScale(paramInt1, paramInt2, paramFloat);
        else {
            this.mOffsetX = paramInt1;
            this.mOffsetY = paramInt2;
            this.mScale = paramFloat;
        }
        this.mSurfaceView.requestLayout();
    }

    /**
     * Builds the renderer on the first call after the surface is ready. If the view has no size
     * yet, it posts TVK_PlayerVideoView$3 to the main thread and drops this frame. Frames that
     * arrive before the surface is ready are dropped too.
     */
    public void drawFrame(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, float paramFloat, boolean paramBoolean, int paramInt5, int paramInt6) {
        if ((this.mGLRenderMgr == null) && (this.mSurfaceViewIsReady)) {
            Logger.log("TVK_PlayerVideoView.java", 0, 40, this.TAG, "-------------drawFrame, create glRender-------------, w: " + this.mSurfaceView.getWidth() + ", h: " + this.mSurfaceView.getHeight() + ", pw: " + getWidth() + ", ph: " + getHeight());
            int w = this.mSurfaceView.getWidth();
            int h = this.mSurfaceView.getHeight();
            if ((w <= 0) || (h <= 0)) {
                ThreadHelper.runOnMainThread(new TVK_PlayerVideoView$3(this));

                Logger.log("TVK_PlayerVideoView.java", 0, 10, this.TAG, "drawFrame, view size is error, w: " + w + ", h: " + h);
                return;
            }
            if (this.mSurfaceView.getHolder() != null) {
                this.mGLRenderMgr = new GLRenderMgr(this.mSurfaceView.getHolder(), w, h);

                // 0 and 1.0 are treated as defaults and not sent, so a fresh renderer keeps its
                // own initial state.
                if (0 != this.mType) {
                    this.mGLRenderMgr.setXYaxis(this.mType);
                }
                if ((0 != this.mOffsetX) || (0 != this.mOffsetY) || (1.0F != this.mScale))
                    this.mGLRenderMgr.setScale(this.mOffsetX, this.mOffsetY, this.mScale);
            }
        }
        // Reading the field once means a reset that sets it to null between check and call cannot
        // cause a NullPointerException.
        GLRenderMgr renderMgr = this.mGLRenderMgr;
        if (renderMgr != null)
            renderMgr.drawFrame(paramArrayOfByte1, paramArrayOfByte2, paramArrayOfByte3, paramInt1, paramInt2, paramInt3, paramInt4, paramFloat, paramBoolean, paramInt5, paramInt6);
    }

    /**
     * Same lazy creation and frame-dropping as the byte-array overload, with one more int passed
     * through.
     */
    public void drawFrame(ByteBuffer paramByteBuffer1, ByteBuffer paramByteBuffer2, ByteBuffer paramByteBuffer3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, float paramFloat, boolean paramBoolean) {
        if ((this.mGLRenderMgr == null) && (this.mSurfaceViewIsReady)) {
            Logger.log("TVK_PlayerVideoView.java", 0, 40, this.TAG, "-------------drawFrame, create glRender-------------, w: " + this.mSurfaceView.getWidth() + ", h: " + this.mSurfaceView.getHeight() + ", pw: " + getWidth() + ", ph: " + getHeight());
            int w = this.mSurfaceView.getWidth();
            int h = this.mSurfaceView.getHeight();
            if ((w <= 0) || (h <= 0)) {
                ThreadHelper.runOnMainThread(new TVK_PlayerVideoView$4(this));

                Logger.log("TVK_PlayerVideoView.java", 0, 10, this.TAG, "drawFrame, view size is error, w: " + w + ", h: " + h);
                return;
            }
            if (this.mSurfaceView.getHolder() != null) {
                this.mGLRenderMgr = new GLRenderMgr(this.mSurfaceView.getHolder(), w, h);

                if (0 != this.mType) {
                    this.mGLRenderMgr.setXYaxis(this.mType);
                }
                if ((0 != this.mOffsetX) || (0 != this.mOffsetY) || (1.0F != this.mScale))
                    this.mGLRenderMgr.setScale(this.mOffsetX, this.mOffsetY, this.mScale);
            }
        }
        GLRenderMgr renderMgr = this.mGLRenderMgr;
        if (renderMgr != null)
            renderMgr.drawFrame(paramByteBuffer1, paramByteBuffer2, paramByteBuffer3, paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramFloat, paramBoolean);
    }

    /**
     * Width and height come from the current surface view and are 0 until it has been laid out.
     */
    public int getViewWidth() {
        return this.mSurfaceView.getWidth();
    }

    public int getViewHeight() {
        return this.mSurfaceView.getHeight();
    }

    /**
     * getLocationOnScreen fills {x, y}; index 0 is x and index 1 is y.
     */
    public int getXOnScreen() {
        int[] arrayOfInt = new int[2];
        getLocationOnScreen(arrayOfInt);
        return arrayOfInt[0];
    }

    public int getYOnScreen() {
        int[] arrayOfInt = new int[2];
        getLocationOnScreen(arrayOfInt);
        return arrayOfInt[1];
    }

    /**
     * Always stops and drops the renderer. If the surface was ready and used, a new surface view
     * is attached first. The old view is then either removed or kept as mLastSurfaceView, so at
     * most one old view is kept. Since mHaveUsedView is cleared at the end, a second reset without
     * chooseDisplayView only drops the renderer.
     */
    public void resetView() {
        try {
            if (this.mGLRenderMgr != null) {
                Logger.log("TVK_PlayerVideoView.java", 0, 40, this.TAG, "resetView, stop glrender, NO: " + this.mSeriableNO);
                this.mGLRenderMgr.stop();
            }
        } catch (Exception e) {
            Logger.logException(this.TAG, e);
        }

        if ((this.mSurfaceViewIsReady) && (this.mHaveUsedView)) {
            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
            localLayoutParams.gravity = 17;
            // The new view's surface does not exist yet, so drawFrame and getRenderObject must
            // wait.
            this.mSurfaceViewIsReady = false;
            this.mGLRenderMgr = null;
            // Detaching first stops the old surface's later events from reaching the shared
            // callback.
            this.mSurfaceView.getHolder().removeCallback(this.mSurfaceCallback);
            RenderSurfaceView localSurfaceView = new RenderSurfaceView(this.mContext, this.mIsZorderOnTop, this.mIsZoderMediaOverlay);
            localSurfaceView.getHolder().addCallback(this.mSurfaceCallback);
            localSurfaceView.setVisibility(View.VISIBLE);
            // The new view is added before the old one is removed, so a surface view stays in the
            // layout.
            addView(localSurfaceView, localLayoutParams);
            if (MediaPlayerConfig$PlayerConfig.reset_del_view) {
                removeView(this.mSurfaceView);
                this.mLastSurfaceView = null;
            } else {
                if (this.mLastSurfaceView != null) {
                    removeView(this.mLastSurfaceView);
                    Logger.log("TVK_PlayerVideoView.java", 0, 40, this.TAG, "resetView, remove lastView ");
                }
                // The old view stays attached until the next resetView or chooseDisplayView
                // removes it.
                this.mLastSurfaceView = this.mSurfaceView;
            }
            this.mSurfaceView = localSurfaceView;
        } else {
            this.mGLRenderMgr = null;
        }
        this.mHaveUsedView = false;
        Logger.log("TVK_PlayerVideoView.java", 0, 40, this.TAG, "resetView , NO: " + this.mSeriableNO);
    }

    public View getCurrentDisplayView() {
        return this.mSurfaceView;
    }

    /**
     * The string is written under the runnable's lock, then the runnable is posted to the Handler
     * bound to the looper of the thread that built this view.
     */
    public void setSubtitleString(String paramString) {
        synchronized (this.mSubtitleUpdate) {
            this.mSubtitleString = paramString;
        }
        this.mHandler.post(this.mSubtitleUpdate);
    }

    /**
     * Decimal form of the serial number; with the random constructor it can be negative.
     */
    public String getSeriableNO() {
        return String.valueOf(this.mSeriableNO);
    }
}
