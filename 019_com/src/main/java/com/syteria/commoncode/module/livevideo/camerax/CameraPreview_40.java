/*
 * Shows the camera preview through a MyFilterProcessTex. Camera frames arrive on the filter
 * process's input SurfaceTexture, and each frame-available callback calls showPreview, which
 * queues a filter update and requests a render. The beauty level, the colour filter (by file path
 * or by id) and the video material are stored in fields when set and passed to the filter process
 * through queueEvent. After onSurfaceCreated arms a flag, the next setFilterAndBeautifyLevel call
 * applies all of them again once. A round-corner helper clips child drawing and gets the view size
 * on every size change.
 */
package com.syteria.commoncode.module.livevideo.camerax;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.camerax.roundcorner.SurfaceViewRoundCornerHelper;
import com.syteria.commoncode.module.livevideo.ttpic.MyFilterProcessTex;
import com.tencent.filter.BaseFilter;
import com.tencent.filter.ttpic.LightGreenFilter2;
import com.tencent.ttpic.filter.VideoFilterList;
import com.tencent.ttpic.model.VideoMaterial;
import com.tencent.ttpic.util.VideoFilterUtil;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraPreview_40 extends GLCameraPreview {
    private static final String TAG = "CameraPreview_40";
    private CaptureListener mCaptureListener;

    // 圆角 (the same corner clip as QzGLVideoView)
    private final SurfaceViewRoundCornerHelper mRoundCornerHelper = new SurfaceViewRoundCornerHelper();

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The helper gets the new size so that its clip matches the view's current bounds.
        mRoundCornerHelper.updateWidgetWidthAndHeight(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The begin and end calls bracket the child drawing so the clip applies to it; when
        // rounding is not possible, children draw without a clip.
        if (mRoundCornerHelper.canDrawRoundCorner()) {
            mRoundCornerHelper.dispatchDrawRoundCornerBegin(canvas);
            super.dispatchDraw(canvas);
            mRoundCornerHelper.dispatchDrawRoundCornerEnd(canvas);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    public void setEnableRoundCorner(boolean enable) {
        mRoundCornerHelper.setEnableRoundCorner(enable);
    }

    public void setRoundCorner(int radius) {
        mRoundCornerHelper.setRoundCorner(radius);
    }

    public CameraPreview_40(Context context) {
        super(context);
        // Both constructors install the same filter process, and clear, the texture accessors and
        // the queued jobs here all go through it.
        mFilterProcess = new MyFilterProcessTex();
    }

    public CameraPreview_40(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFilterProcess = new MyFilterProcessTex();
    }

    public void clear(){
        mFilterProcess.clear();
    }

    public void setCaptureListener(CaptureListener listener) {
        mCaptureListener = listener;
    }

    public void onDrawFrame(GL10 glUnused)
    {
       super.onDrawFrame(glUnused);
    }

    public SurfaceTexture getInputSurfaceTexture()
    {
        return mFilterProcess.getInputSurfaceTexture();
    }

    public void releaseSurfaceTexture()
    {
        mFilterProcess.releaseSurfaceTexture();
    }

    public void showPreview(final boolean needSnap, final int frameStamp)
    {
        // The flags change on the calling thread before the job is queued; requestRender is then
        // asked to draw the updated frame.
        mAcceptData = false;
        mHaveFrame = true;

        queueEvent(new Runnable()
        {
            @Override
            public void run()
            {
                mFilterProcess.update();

                // A snapshot notification fires only when asked for and a listener is set, and
                // only after update has run for this frame.
                if(needSnap && mListener != null)
                {
                    mListener.onScreenSnapNotify();
                }
            }
        });

        requestRender();
    }

    /**
     * 改变surfaceview大小, 用于优化模式
     */
    public void shrink() {
        // The view shrinks to a 1x1 pixel layout; expand restores MATCH_PARENT on both axes.
        setLayoutSize(1);
    }

    public void expand(){
        setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setLayoutSize(int size){
        ViewGroup.LayoutParams p = getLayoutParams();
        // setLayoutParams is called only when a dimension differs, so calling shrink twice re-lays
        // out once. getLayoutParams must not be null, so the view needs layout params first.
        if((p.width != size) || (p.height != size)){
            p.width = size;
            p.height = size;
            setLayoutParams(p);
        }
    }

    public void setVideoFilter(VideoMaterial material) {
        // The material is kept so the replay can pass it again; a null material gives a null
        // filter list to changeVideoFilter. The list is built on the calling thread, and the
        // queued job sets the face detect rate to 2 before it swaps the list.
        mMaterial = material;
        final VideoFilterList videoFilters;
        if (material == null) {
            videoFilters = null;
        } else {
            videoFilters = VideoFilterUtil.createFilters(material);
        }
        synchronized (mVideoFilterLock) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
					mFilterProcess.setFaceDetectRate(2);
                    mFilterProcess.changeVideoFilter(videoFilters);

                }
            });
        }
    }

    public void setBeautifyLevel(final int level) {
        // The level is stored for setFilterAndBeautifyLevel to replay; the filter process changes
        // only when the queued job runs.
        mSmoothLevel = level;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mFilterProcess != null) {
                    mFilterProcess.setupSmoothLevel(level);
                }
            }
        });
    }

    public void setBeautifyFilterId(final String flagId, final int filterID, final int effectIndex) {
        // The arguments are stored for replay; any exception from changeFilter is logged and not
        // passed back to the caller.
        mFlagId = flagId;
        mFilterId = filterID;
        mEffectIndex = effectIndex;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mFilterProcess != null) {
                    try {
                        mFilterProcess.changeFilter(flagId, filterID, effectIndex);
                    } catch (Exception e) {
                        FLog.d(TAG, "setBeautifyFilterId exception");
                    }
                }
            }
        });
    }

    public void setBeautifyFilter(String flagId, int filterID, int effectIndex, String filterPath) {
        // A usable file path wins over the id. For example, an empty path or a missing file
        // returns false, and then the id filter is applied.
        if (! setBeautifyFilterByPath(filterPath)) {
            setBeautifyFilterId(flagId, filterID, effectIndex);
        }
    }

    public boolean setBeautifyFilterByPath(final String filterPath) {
        // The path is stored even when no file exists, and mOptimizedMode follows the result. The
        // method returns true only for a non-empty path that names an existing regular file, and
        // only then is a LightGreenFilter2 for that path queued.
        mFilterPath = filterPath;
        boolean filterExist = false;
        if (!TextUtils.isEmpty(filterPath)) {
            File file = new File(filterPath);
            if (file.isFile() && file.exists()) {
                filterExist = true;
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (mFilterProcess != null) {
                            BaseFilter filter = new LightGreenFilter2(filterPath);
                            mFilterProcess.changeFilter(filter);
                        }
                    }
                });
            }
        }
        mOptimizedMode = filterExist;
        FLog.d(TAG, String.format("setBeautifyFilterByPath,filter path=%s,filter exists=%s", filterPath, filterExist));
        return filterExist;
    }

    @Override
    public void setFilterAndBeautifyLevel() {
        // The flag is cleared first, so the replay runs once per surface creation. The replay
        // order is beauty level, then colour filter, then video material.
        if (mShouldSetFilterAndBeautifyLevel) {
            mShouldSetFilterAndBeautifyLevel = false;
            setBeautifyLevel(mSmoothLevel);
            setBeautifyFilter(mFlagId, mFilterId, mEffectIndex, mFilterPath);
            setVideoFilter(mMaterial);
        }
    }

    public void changePreviewSize(final int w, final int h) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // The filter process is resized only when the width or height differs from its
                // current size.
                if ((w != mFilterProcess.getWidth() || h != mFilterProcess.getHeight()) && mFilterProcess != null) {
                    mFilterProcess.changeSize(w, h);
                }
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        isSurfaceCreated = false;
        super.surfaceDestroyed(holder);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        super.onSurfaceCreated(glUnused,config);
        // This arms the one-time replay of the stored filter settings.
        mShouldSetFilterAndBeautifyLevel = true;
        isSurfaceCreated = true;
        FLog.d(TAG, "onSurfaceCreated ");

        CaptureLogic.obtainCaptureInterface().onSurfaceCreated(this);
        SurfaceTexture texture = getInputSurfaceTexture();
        if(texture == null)
        {
            FLog.w(TAG, "startCameraInternal texture is null");
        }
        else
        {
            // Each new camera frame calls showPreview without a snapshot. When the texture is
            // null, no listener is set and frames do not drive rendering.
            texture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener()
            {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture)
                {
                    showPreview(false, -1);
                }
            });
        }
    }

    public MyFilterProcessTex getFilterProcess(){
        return mFilterProcess;
    }

    public interface CaptureListener {
        /**
         * Receives the bytes of a captured frame.
         */
        void onCaptured(byte[] data);
    }

    private Object mVideoFilterLock = new Object();
    private VideoMaterial mMaterial = null;
    private volatile int mSmoothLevel = 0;
    /**
     * With these defaults, a replay before any setter fails on the empty path and applies the id
     * filter "cameftOrigin" with id 0 and effect 0.
     */
    private String mFlagId = "cameftOrigin";
    private int mFilterId = 0;
    private int mEffectIndex = 0;
    private String mFilterPath = "";
    private boolean mOptimizedMode = false;
    /**
     * This starts false, so setFilterAndBeautifyLevel does nothing until a surface has been
     * created.
     */
    private boolean mShouldSetFilterAndBeautifyLevel = false;
}
