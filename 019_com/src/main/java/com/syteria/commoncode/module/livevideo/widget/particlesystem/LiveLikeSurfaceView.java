/*
 * Shows "like" particles on a transparent SurfaceView drawn over other views, rendered on a
 * background thread at a target frame rate. Callers add particles by resource id or file path.
 * Immediate particles go straight to the LiveLikeParticleManager, while delayed ones wait in a
 * queue that the render loop drains once their start time passes. Every add calls startRender,
 * which starts a thread running run() only when the window is visible, the first layout is done
 * and there is work to draw. The loop stops itself when the manager reports expiry with an empty
 * queue, when the window is hidden, or when the surface becomes invalid. Decoded bitmaps are
 * cached by resource id and by file path until the surface is destroyed.
 */
package com.syteria.commoncode.module.livevideo.widget.particlesystem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoBitmapUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 点赞粒子特效的展示view，按照目标fps在独立线程中刷新
 *
 * 粒子数过多时，新加入的粒子会被随机或全部剔除
 * */
public class LiveLikeSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public static final boolean DEBUG = false;
    /**
     * Cap on the delayed queue: a delayed add is accepted while the queue holds at most 40 items,
     * so up to 41 can wait at once.
     */
    public static final int MAX_QUEUE_ITEM_SIZE = 40;
    /**
     * With more than 20 live particles, every non-forced immediate add is dropped, and so is every
     * delayed particle that comes due.
     */
    public static final int MAX_PARTICLE_SIZE = 20;//优先粒子数
    /**
     * Between 16 and 20 live particles, drops are random, and the chance grows with the count (see
     * willItemDropped).
     */
    public static final int WILL_DROP_ITEM_SIZE = 15;//这个数后开始递减

    private static final boolean DEBUG_LOOP_TIME = false;
    /**
     * When true, each frame sleeps off whatever is left of mPerFrameTime.
     */
    private static final boolean FRAME_RESTRICT = true;

    private LiveLikeParticleManager mParticleManager;
    /**
     * Delayed particles; adding and draining synchronize on the list itself because they run on
     * different threads.
     */
    private LinkedList<Particle> mQueueList;
    /**
     * Decoded resource bitmaps keyed by resource id; emptied in surfaceDestroyed.
     */
    private HashMap<Integer, Bitmap> mCachedBitmap;
    /**
     * Decoded file bitmaps keyed by file path; emptied together with mCachedBitmap.
     */
    private HashMap<String, Bitmap> mBianpaoCachedBitmap;
    private SurfaceHolder mHolder;
    private Canvas mCanvas;
    private Paint mFpsPaint;
    /**
     * Milliseconds per frame, derived from the target fps: 50 fps gives 20 ms.
     */
    private int mPerFrameTime;

    private LiveLikeParticleManager.PointPositionHelper mPointPositionHelper;
    /**
     * fps控制,根据fps数目停顿一点时间,防止过多变化,性能低下
     * */
    private int mTargetFps;
    /**
     * Set right after lockCanvas, so that the finally block in run unlocks and posts only a canvas
     * this frame actually locked.
     */
    private volatile boolean mCanvasLocked = false;
    /**
     * Loop condition of run; pause and surfaceDestroyed clear it, and startRender sets it before
     * starting a thread.
     */
    private AtomicBoolean mRunning = new AtomicBoolean(false);
    /**
     * Set during a frame once there is nothing left to show; the finally block clears mRunning
     * only after that frame is posted, so the last cleared frame still reaches the screen.
     */
    private volatile boolean mToStopLater = false;
    private boolean mShowFps = false;
    /**
     * run holds this lock for its whole loop, so a newly started render thread waits until any
     * earlier one has left its loop.
     */
    private Object mLock = new Object();
    /**
     * Wall-clock start of the current frame; used for the sleep time and the fps value.
     */
    long mCostTime = 0;
    float mFps;
    int mSleepTime = 0;

    public LiveLikeSurfaceView(Context context) {
        super(context);
        init(null, 0);
    }

    public LiveLikeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LiveLikeSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public static void logR(String data) {
        FLog.i("LiveLikeSurfaceView", data);
    }

    public static void log(String data) {
        FLog.i("LiveLikeSurfaceView", data);
    }

    public static void logE(String data) {
        FLog.e("LiveLikeSurfaceView", data);
    }

    Random mRandom;
    Matrix mMatrix;
    int mExtraLeft;
    int mExtraRight;
    int mExtraTop;
    int mExtraBottom;
    /**
     * Becomes true once layout gives a nonzero size and the path points are set up; startRender
     * does nothing until then.
     */
    boolean mInited;

    /**
     * Creates the caches, the queue and the particle manager, makes the surface a translucent top
     * layer, sets up the path points once after layout, and sets the default offsets and a 50 fps
     * target.
     */
    void init(AttributeSet attrs, int defStyle) {
        mCachedBitmap = new HashMap<>();
        mBianpaoCachedBitmap=new HashMap<>();
        mQueueList = new LinkedList<>();
        mParticleManager = new LiveLikeParticleManager();
        mPointPositionHelper = mParticleManager.getPositionHelper();
        mRandom = new Random(System.currentTimeMillis());
        mMatrix = new Matrix();

        mHolder = getHolder();
        mHolder.addCallback(this);
        // Drawing on top with a translucent format lets the per-frame CLEAR in run show the views
        // underneath wherever no particle is drawn.
        setZOrderOnTop(true);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);

        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = getWidth();
                        int height = getHeight();
                        // The listener removes itself after the first layout with a nonzero size,
                        // so the points are computed once, and only from real dimensions.
                        if (width != 0 && height != 0) {
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            setUpBezierPoint();
                            mInited = true;
                        }
                    }
                }
        );

        //pointArray left offset
        mExtraLeft = dip2px(getContext(), 15);
        mExtraRight = 0;

        //pointArray top bottom offset
        mExtraTop = dip2px(getContext(), 25);
        mExtraBottom = 0;

        setTargetFps(50);
    }

    public LiveLikeParticleManager.PointPositionHelper getPositionHelper() {
        return mPointPositionHelper;
    }

    /**
     * Passes the current offsets to the helper and rebuilds its points for the view size; before
     * layout, when the width or height is 0, it does nothing.
     */
    public void setUpBezierPoint() {
        int width = getWidth();
        int height = getHeight();
        if (width != 0 && height != 0) {
            mPointPositionHelper.setExtraLeft(mExtraLeft);
            mPointPositionHelper.setExtraRight(mExtraRight);
            mPointPositionHelper.setExtraTop(mExtraTop);
            mPointPositionHelper.setExtraBottom(mExtraBottom);
            mPointPositionHelper.adjustPointsArray(width, height);
        }
    }

    /**
     * Values outside 1..60 are ignored. The integer division means 60 fps gives 16 ms frames and
     * 50 fps gives 20 ms.
     */
    public void setTargetFps(int targetFps) {
        if (targetFps > 0 && targetFps <= 60) {
            this.mTargetFps = targetFps;
            this.mPerFrameTime = 1000 / mTargetFps;
        }
    }

    public int getExtraLeft() {
        return mExtraLeft;
    }

    public int getExtraRight() {
        return mExtraRight;
    }

    public int getExtraTop() {
        return mExtraTop;
    }

    public int getExtraBottom() {
        return mExtraBottom;
    }

    /**
     * Forced adds skip the load-based drop check; a delay of 0 makes them immediate.
     */
    public void addParticleForce(int imageResId) {
        addParticleInternal(imageResId, mPointPositionHelper.getRandomDurationTime(), true, 0);
    }

    public void addParticle(int resId) {
        addParticleInternal(resId, mPointPositionHelper.getRandomDurationTime(), false, 0);
    }

    public void addParticle(String filePath){
        addParticleInternal(filePath,mPointPositionHelper.getRandomDurationTime(),false,0);
    }

    public void addParticleDelay(int resId, long delayTime) {
        addParticleInternal(resId, mPointPositionHelper.getRandomDurationTime(), false, delayTime);
    }

    public void addParticleDelay(String filePath, long delayTime) {
        addParticleInternal(filePath, mPointPositionHelper.getRandomDurationTime(), false, delayTime);
    }

    public void addParticle(int imageResId, int duration) {
        addParticleInternal(imageResId, duration, false, 0);
    }

    public void addParticleForce(int imageResId, int duration) {
        addParticleInternal(imageResId, duration, true, 0);
    }

    /**
     * Forwards the duration range to the position helper, which supplies the random durations used
     * by the adds without an explicit duration.
     */
    public void setChangeTimeDuration(int min, int max) {
        if (mPointPositionHelper != null) {
            mPointPositionHelper.setChangeTimeDuration(min, max);
        }
    }

    /**
     * 超过MAX_PARTICLE_SIZE时全部过滤，超过WILL_DROP_ITEM_SIZE时随机过滤（个数越多过滤的概率越大）
     */
    public boolean willItemDropped(int size){
        // Trace: at size 18, nextInt(5) + 15 gives 15..19, and it is below 18 for three of five
        // values, so 3/5 of the adds drop. At size 16 the chance is 1/5, and at size 20 every
        // value is below, so the drop is certain. At 15 or less nothing drops.
        boolean willItemDropped = false;
        if (size > MAX_PARTICLE_SIZE) {
            willItemDropped = true;
        } else if (size > WILL_DROP_ITEM_SIZE) {
            willItemDropped = false;
            if ((mRandom.nextInt(5) + WILL_DROP_ITEM_SIZE) < size) {
                willItemDropped = true;
            }
        }
        return willItemDropped;
    }

    private void addParticleInternal(int imageResId, int duration, boolean isForce, long delayTime) {
        // Non-positive ids are ignored. Only immediate, non-forced adds are checked against the
        // live count here; delayed ones are checked when they come due.
        if (imageResId <= 0) {
            return;
        }
        if (!isForce && delayTime <= 0) {
            int size = mParticleManager.getParticlesSize();
            if (willItemDropped(size)) {
                return;
            }
        }
        // && binds tighter than ||, so immediate particles are always handled, and delayed ones
        // only while the queue size is at most MAX_QUEUE_ITEM_SIZE.
        boolean shouldHandle = delayTime > 0 && mQueueList.size() <= MAX_QUEUE_ITEM_SIZE || delayTime <= 0;
        if (shouldHandle) {
            Particle item = Particle.obtain();
            item.bitmap = mCachedBitmap.get(imageResId);
            if (item.bitmap == null) {
                try {
                    // On OutOfMemoryError the failure is logged, the bitmap stays null and no
                    // particle is added; only successful decodes are cached.
                    item.bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
                } catch (OutOfMemoryError e) {
                    logE(String.format("addParticleInternal,load bitmap OutOfMemoryError:%s", e.getMessage()));
                    item.bitmap = null;
                }
                if (item.bitmap != null) {
                    mCachedBitmap.put(imageResId, item.bitmap);
                }
            }
            if (item.bitmap != null) {
                item.isNetFile = false;
                item.startTime = System.currentTimeMillis();
                item.duration = duration;
                item.point = new Point(-1, -1);
                item.type = mPointPositionHelper.randomType();
                if (delayTime > 0) {
                    // A delayed particle starts at now + delay, e.g. 500 ms ahead, with a 3000 ms
                    // duration ending at start + 3000; addDelayParticles moves both times forward
                    // again to the moment it actually comes due.
                    item.startTime = System.currentTimeMillis() + delayTime;
                    item.endTime = item.startTime + duration;
                    synchronized (mQueueList) {
                        mQueueList.add(item);
                    }
                    // The queue is now non-empty, so startRender runs the loop if the view is
                    // visible and laid out.
                    startRender(false);
                } else {
                    item.endTime = item.startTime + duration;
                    mParticleManager.addParticle(item);
                    startRender(false);
                }
            }
        }
    }

    /**
     * Same flow as the resource-id version, except the bitmap is decoded from a file path, cached
     * by path, and the particle is marked isNetFile.
     */
    private void addParticleInternal(String filePath, int duration, boolean isForce, long delayTime) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (!isForce && delayTime <= 0) {
            int size = mParticleManager.getParticlesSize();
            if (willItemDropped(size)) {
                return;
            }
        }
        boolean shouldHandle = delayTime > 0 && mQueueList.size() <= MAX_QUEUE_ITEM_SIZE || delayTime <= 0;
        if (shouldHandle) {
            Particle item = Particle.obtain();
            item.bitmap = mBianpaoCachedBitmap.get(filePath);
            if (item.bitmap == null) {
                try {
                    item.bitmap = LiveVideoBitmapUtils.decodeFileWithBuffer(filePath, null);
                } catch (OutOfMemoryError e) {
                    logE(String.format("addParticleInternal,load bitmap OutOfMemoryError:%s", e.getMessage()));
                    item.bitmap = null;
                }
                if (item.bitmap != null) {
                    mBianpaoCachedBitmap.put(filePath, item.bitmap);
                }
            }
            if (item.bitmap != null) {
                item.isNetFile = true;
                item.startTime = System.currentTimeMillis();
                item.duration = duration;
                item.point = new Point(-1, -1);
                item.type = mPointPositionHelper.randomType();
                if (delayTime > 0) {
                    item.startTime = System.currentTimeMillis() + delayTime;
                    item.endTime = item.startTime + duration;
                    synchronized (mQueueList) {
                        mQueueList.add(item);
                    }
                    startRender(false);
                } else {
                    item.endTime = item.startTime + duration;
                    mParticleManager.addParticle(item);
                    startRender(false);
                }
            }
        }
    }

    /**
     * Walks the queue from its head; each item whose start time has passed is removed and, unless
     * the load check drops it, gets a fresh window starting now. The walk stops at the first item
     * not yet due, so a due item queued behind it waits: with the queue [due A, future B, due C],
     * only A is handled in this frame.
     */
    private void addDelayParticles() {
        synchronized (mQueueList) {
            if (mQueueList.size() > 0) {
                Iterator<Particle> iterator = mQueueList.iterator();
                long curTime = System.currentTimeMillis();
                while (iterator.hasNext()) {
                    Particle tmp = iterator.next();
                    if (tmp.startTime <= curTime) {
                        if (!willItemDropped(mParticleManager.getParticlesSize())) {
                            tmp.startTime = curTime;
                            tmp.endTime = tmp.startTime + tmp.duration;
                            mParticleManager.addParticle(tmp);
                        }
                        iterator.remove();
                    } else {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        // Each pass of the loop is one frame: admit due delayed particles, expire, update, draw,
        // post, then sleep to the frame budget.
        synchronized (mLock) {
            while (mRunning.get()) {
                try {
                    mToStopLater = false;
                    mCostTime = System.currentTimeMillis();
                    addDelayParticles();
                    //需要先执行动画,再刷新介制刷新
                    if ((mParticleManager.removeExpireParticles() && mQueueList.size() == 0) || !mVisible) {
                        mToStopLater = true;
                    }
                    mParticleManager.updateParticles();

                    // Without a valid surface the loop ends at once and draws nothing.
                    if (mHolder.getSurface() != null && mHolder.getSurface().isValid()) {
                        mCanvas = mHolder.lockCanvas();
                        mCanvasLocked = true;
                        if (mCanvas != null) {
                            // Every frame starts fully transparent, so particles leave no trails.
                            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            mParticleManager.drawParticles(mCanvas, mMatrix);
                            if (mShowFps && mFpsPaint != null) {
                                mFps = 1000f / (System.currentTimeMillis() - mCostTime);
                                mCanvas.drawText(String.format("fps:%s", mFps), 50, 50, mFpsPaint);
                                mCanvas.drawText(String.format("c:%s,q:%s", mParticleManager.getParticlesSize(), mQueueList.size()), 50, 90, mFpsPaint);
                                if (mFps < 25) {
                                }
                            }
                        }
                    } else {
                        mRunning.set(false);
                        break;
                    }

                    // Example: with a 20 ms budget and a 7 ms frame, the thread sleeps 13 ms; a
                    // frame slower than the budget gets no sleep.
                    mSleepTime = mPerFrameTime - (int) (System.currentTimeMillis() - mCostTime);
                    if (mSleepTime > 0 && FRAME_RESTRICT) {
                        try {
                            Thread.sleep(mSleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (IllegalArgumentException e) {
                    if (e != null) {
                        e.printStackTrace();
                        logE(String.format("Thread-Run,exception type=%s,details=%s:", e.getClass().getName(), e.getMessage()));
                    }
                } catch (Exception e) {
                    if (e != null) {
                        e.printStackTrace();
                        logE(String.format("Thread-Run,exception type=%s,details=%s:", e.getClass().getName(), e.getMessage()));
                    }
                } finally {
                    try {
                        // The canvas is posted only if this frame locked it. If posting throws,
                        // the flag is still reset, so the next frame does not post a stale canvas.
                        if (mCanvas != null && mCanvasLocked) {
                            mHolder.unlockCanvasAndPost(mCanvas);
                            mCanvasLocked = false;
                        }
                    } catch (Exception ex) {
                        mCanvasLocked = false;
                        logE("unlockCanvasAndPost:" + ex.getMessage());
                    }
                    if (mToStopLater) {
                        mRunning.set(false);
                    }
                }
            }
            log("Thread-Run==>>STOP");
        }
    }

    public void pause() {
        // Only clears the flag; the loop finishes its current frame before it exits.
        mRunning.compareAndSet(true, false);
    }

    public void resume() {
        // The force flag only adds logging; the same visibility, layout and pending-work checks
        // apply.
        startRender(true);
    }

    private void startRender(boolean force) {
        if (force) {
            log(String.format("startRender,mVisible=%s,mInited=%s", mVisible, mInited));
        }
        // Nothing starts before layout, while hidden, or when both the queue and the live
        // particles are empty.
        if (!(mVisible && mInited) || (mQueueList.size() == 0 && mParticleManager.getParticlesSize() == 0)) {
            return;
        }
        if (!mRunning.get()) {
            if (mRenderThread != null && mRenderThread.isAlive()) {
                log("startRender,start new render thread, stop last thread" + mRenderThread.getName());
                // An earlier thread still alive is interrupted, which cuts short any sleep it is
                // in; the new thread's run then waits on mLock until that thread releases it.
                mRenderThread.interrupt();
            }
            mRunning.set(true);
            Thread thread = new Thread(this);
            thread.setName(getLiveLikeThreadName());//线程名字
            log("startRender,start new render thread" + thread.getName());
            mRenderThread = thread;
            thread.start();
        } else {
            if (force) {
                log("startRender,can't start new, render thread already running");
            }
        }
    }

    public String getLiveLikeThreadName(){
        // The timestamp suffix gives each render thread a distinct name in the logs.
        return "LiveLikeSurfaceName-" + System.currentTimeMillis();
    }

    Thread mRenderThread;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //In this sample, it's not useful
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //In this sample, it's not useful
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop and empties both bitmap caches and the particle pool, so later adds
        // decode their bitmaps again.
        mRunning.set(false);
        mCachedBitmap.clear();
        mBianpaoCachedBitmap.clear();
        Particle.clearRecyclePool();
    }

    boolean mVisible;

    public void setShowFps(boolean showFps) {
        //fps显示已关闭
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A hidden window sets mVisible false, which makes run end after its current frame.
        // Becoming visible calls resume, which restarts rendering if work is pending.
        mVisible = (visibility == View.VISIBLE);
        log("onWindowVisibilityChanged " + mVisible);
        if (mVisible) {
            resume();
        }
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of
        // truncating them.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
