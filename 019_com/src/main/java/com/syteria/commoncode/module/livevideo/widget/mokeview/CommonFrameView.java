/*
 * Plays a frame-sequence animation whose frames ZipDrawableLoader loads from a zip resource,
 * pacing them with a Handler on the main looper. setAnimationRes sets up the loader and starts
 * loading. The load callback marks the frames ready and, if playback was already asked for, calls
 * restartAnimation on the UI thread. restartAnimation resets timing and posts the first draw
 * message. handleMessage then picks the frame from elapsed time, tells the loader to switch to it,
 * schedules the next message and invalidates, looping once the frame count is reached. onDraw
 * draws the loader's current drawable and records when a new frame first appears, which shortens
 * the next delay.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.widget.danmu.legacy.ZipDrawableLoader;
import com.tencent.mobileqq.utils.ViewUtils;

/**
 * 基于序列帧动画的基础类
 */
public class CommonFrameView extends View {

    public static final float DRAWABLE_SCALE = ViewUtils.getScreenWidth() / 720.0f;//按720的比例
    private boolean aniResLoaded = false;
    private int frameRate = 30;
    /**
     * Set by restartAnimation even before frames are loaded, so the load callback knows to start
     * playback once loading finishes.
     */
    private volatile boolean animationStarted = false;//动画是否已开始
    /**
     * While true, restartAnimation leaves visibility alone, so a hidden view stays invisible
     * across loops.
     */
    private volatile boolean hided = false;
    private int currentCount = 1;

    private int uniShowKey;//唯一标识符
    private boolean canCompute = false;//是否需要计算
    private String aniResUrl;
    private ZipDrawableLoader animationResLoader;
    private ZipDrawableLoader.ZipLoadedListener animationResLoaderListener;
    /**
     * When empty, setAnimationRes uses the loader overload without a location argument.
     */
    private String zipResourceLoc = "";
    /**
     * When true, onDraw sizes the layout params from the drawable's intrinsic size.
     */
    private boolean setHeghit = false;
    private boolean isHightQuality = false;

    public void setZipResourceLoc(String zipResourceLoc) {
        this.zipResourceLoc = zipResourceLoc;
    }

    public void setHeightFlag(boolean setHightFlag) {
        this.setHeghit = setHightFlag;
    }

    public void setHightQuality(boolean setHightQuality) {
        isHightQuality = setHightQuality;
    }

    public void setComputeFlag(boolean canCompute) {
        this.canCompute = canCompute;
    }

    public CommonFrameView(Context context) {
        this(context, null);
    }

    public CommonFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The view starts GONE and becomes visible only through show or a successful restartAnimation.
     */
    private void init() {
        setVisibility(GONE);
    }

    public void setAnimationRes(String animationRes, int frameRate, int uniShowKey) {
        // A new key means a different show, so pending frames are cancelled and the loader is
        // released before reuse.
        if (this.uniShowKey != uniShowKey) {
            stopAnimation();
        }
        this.uniShowKey = uniShowKey;
        // A changed resource clears the loaded flag so the listener will accept the next load
        // result.
        if (aniResUrl != null && !aniResUrl.equals(animationRes)) {
            aniResLoaded = false;
        }
        if (animationResLoader == null) {
            animationResLoader = new ZipDrawableLoader(getContext());
            // High quality is applied only when the loader is created; a later setHightQuality
            // call has no effect on an existing loader.
            if (isHightQuality)
                animationResLoader.setHighQuality();
        }
        if (animationResLoaderListener == null) {
            animationResLoaderListener = new ZipDrawableLoader.ZipLoadedListener() {
                @Override
                public void onZipLoaded(boolean isSuccess) {
                    // Results are taken only while not yet loaded; a failure leaves the flag
                    // false, so a later success can still start playback.
                    if (!aniResLoaded) {
                        aniResLoaded = isSuccess;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (animationStarted) {
                                    restartAnimation();
                                }
                            }
                        });
                    }
                }
            };
        }
        animationResLoader.setZipLoadedListener(animationResLoaderListener);
        // Reloads only when the frames are not loaded or the resource string changed; with a
        // custom location, the string's hashCode is passed as an extra key.
        if (!aniResLoaded || aniResUrl == null || !aniResUrl.equals(animationRes)) {
            if (TextUtils.isEmpty(zipResourceLoc))
                animationResLoader.setDrawableData(animationRes, -1, true);
            else
                animationResLoader.setDrawableData(animationRes, zipResourceLoc,
                    String.valueOf(animationRes.hashCode()), -1, true);
        }
        // A non-positive rate keeps the previous one, 30 by default.
        if (frameRate > 0) {
            this.frameRate = frameRate;
        }
        aniResUrl = animationRes;
    }

    private void runOnUiThread(Runnable runnable) {
        // Callbacks may arrive off the main thread, so they are posted to the main-looper handler;
        // on the main thread they run at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            uiHandler.post(runnable);
        } else {
            runnable.run();
        }
    }


    public void hide() {
        hided = true;
        setVisibility(INVISIBLE);
    }

    public void show() {
        hided = false;
        setVisibility(VISIBLE);
    }

    public void stopAnimation() {
        // Removing queued draw messages stops the handler from advancing frames.
        uiHandler.removeMessages(MSG_ANIMATION_DRAW);
        setVisibility(GONE);
        if (animationResLoader != null) {
            animationResLoader.release();
        }
        animationStarted = false;

    }

    public void restartAnimation() {
        animationStarted = true;
        if (aniResLoaded) {
            animationResLoader.loadFirstFrame();
            animationStarted = true;
            // A lastDrawTime of -1 makes the first frame delay skip the compensation in
            // handleMessage.
            drawableWidth = -1;
            drawableHeight = -1;
            lastDrawTime = -1;

            startTime = SystemClock.uptimeMillis();
            uiHandler.removeMessages(MSG_ANIMATION_DRAW);
            // Integer division: at 30 fps the first frame is posted after 1000 / 30 = 33 ms.
            uiHandler.sendEmptyMessageDelayed(MSG_ANIMATION_DRAW, 1000 / frameRate);
            if (!hided) {
                setVisibility(VISIBLE);
            }
        }
    }

    public boolean getDrawState() {
        return animationStarted;
    }

    private static final int MSG_ANIMATION_DRAW = 1000;

    private long startTime = 0;
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive before the frames are loaded are dropped and nothing is
            // rescheduled.
            if (msg.what == MSG_ANIMATION_DRAW && aniResLoaded) {
                long curTime = SystemClock.uptimeMillis() - startTime;
                // The frame is derived from wall time, so late messages skip frames: 500 ms
                // elapsed at 30 fps gives 500 / 33 = frame 15.
                int desiredIndex = (int) (curTime / (1000 / frameRate));
                boolean isEnded = false;
                // The loader still gets the out-of-range index, then restartAnimation goes back to
                // the first frame, so playback loops until stopAnimation.
                if (desiredIndex >= animationResLoader.getFrameCount()) {
                    isEnded = true;
                }
                animationResLoader.setFrame(desiredIndex);// 设置当前帧
                if (!isEnded) {
                    long delayTime = 1000 / frameRate;
                    if (lastDrawTime > 0) {
                        long curShowTime = AnimationUtils.currentAnimationTimeMillis();
                        // Example: 33 ms minus 10 ms since the last new frame gives 23 ms; Handler
                        // treats a negative delay as zero.
                        delayTime -= (curShowTime - lastDrawTime);// 补尝上次展示到现在的延时
                    }
                    uiHandler.sendEmptyMessageDelayed(MSG_ANIMATION_DRAW, (int) delayTime);
                    invalidate();
                } else {
                    restartAnimation();
                }

            }
        }
    };
    private int curFrameIndex = -1;
    private long lastDrawTime = -1;
    private int drawableWidth = -1;
    private int drawableHeight = -1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for both AT_MOST and EXACTLY, so wrap_content takes
        // all available space.
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (aniResLoaded && animationStarted) {
            Drawable drawable = animationResLoader.getCurrentDrawable();

            if (drawable != null) {
                if (setHeghit) {
                    // Half the intrinsic pixel size is treated as dp, e.g. a 200-pixel-high frame
                    // becomes dpToPx(100).
                    int height = ViewUtils.dpToPx((float) (drawable.getIntrinsicHeight() / 2.0));
                    int width = ViewUtils.dpToPx((float) (drawable.getIntrinsicWidth() / 2.0));
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    // Only the height is compared; width is updated along with it.
                    if (lp != null && lp.height != height) {
                        FLog.i("Firstpay", "height =" + height + "width =" + width + "dp width =" + drawable.getIntrinsicWidth() + "dp Height =" + drawable.getIntrinsicHeight());
                        lp.height = height;
                        lp.width = width;
                        setLayoutParams(lp);
                        // Nothing is drawn on this pass; drawing resumes once the new size is laid
                        // out.
                        return;
                    }
                }
                // The frame is stretched to the measured size without keeping its aspect ratio.
                drawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
                // Canvas throws when asked to draw a recycled bitmap, so such frames are skipped.
                if (!isRecycledBitmap(drawable)) {
                    drawable.draw(canvas);
                }
                // The time is recorded only when the frame number changes, so extra invalidates on
                // the same frame do not shift the delay compensation.
                if (curFrameIndex != animationResLoader.getCurFrameNum()) {
                    curFrameIndex = animationResLoader.getCurFrameNum();
                    lastDrawTime = AnimationUtils.currentAnimationTimeMillis();
                }
            }
        }

    }

    /**
     * Returns false for null drawables, non-bitmap drawables and bitmap drawables without a
     * bitmap.
     */
    boolean isRecycledBitmap(Drawable drawable) {
        boolean ret = false;
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                ret = bitmapDrawable.getBitmap().isRecycled();
            }
        }
        return ret;
    }
}
