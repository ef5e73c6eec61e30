/*
 * Plays a sequence of bitmaps as an animated Android Drawable, taking frames from file or asset
 * paths, from drawable resource ids, or from one sprite sheet cut into a grid. start() calls
 * advanceFrame, which wraps a FrameLoadTask for the next index and a due time in a FutureTask and
 * runs it on the static serial taskExecutor. run() then publishes the stored frameIndex as
 * currentIndex and invalidates, and every draw() after the first calls advanceFrame again, so each
 * drawn frame requests the next one. getFrame picks one of three loaders by sourceMode; they
 * either cache decoded bitmaps or decode into the reused fallbackBitmap. A currentIndex of -1
 * means not running, and drawLock keeps draw() and recycleBitmaps() from touching currentFrame at
 * the same time.
 */
package com.tencent.mobileqq.bubble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.tencent.qphone.base.util.QLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import unnamed.DecodeThreadFactory;
import unnamed.FirstFrameLoader;
import unnamed.FrameProvider;
import unnamed.SerialExecutor;
import unnamed.FrameLoadTask;

@SuppressLint("NewApi")
public class QQAnimationDrawable extends Drawable implements Animatable, Runnable {

    private static final String TAG = QQAnimationDrawable.class.getSimpleName();

    /**
     * One thread shared by every instance, with threads made by DecodeThreadFactory.
     */
    public static final Executor decodeExecutor = Executors.newSingleThreadExecutor(new DecodeThreadFactory());

    /**
     * Static, so every instance queues first-frame loads and frame loads on the same serial queue,
     * and cancelPending() clears that shared queue.
     */
    private static volatile SerialExecutor taskExecutor = new SerialExecutor(null);
    public Bitmap fallbackBitmap;
    public Bitmap baseBitmap;
    public final FrameProvider frameProvider;
    private Paint paint;
    /**
     * Index of the frame last published by run(); -1 means stopped, and isRunning() and
     * unscheduleSelf() depend on this.
     */
    protected int currentIndex = -1;
    private int frameCount = 0;
    private boolean looping = false;
    private boolean infinite = true;
    private int loopCount = 1;
    private QQAnimationDrawable$QQAnimationListener listener;
    private long frameDelay = 0;
    private Bitmap currentFrame;
    private int frameIndex = 0;
    /**
     * Set false when a frame load is queued and back to true in run(), so repeated draw() calls
     * queue at most one load per published frame.
     */
    private boolean canDecode = true;
    int targetDensity = DisplayMetrics.DENSITY_DEFAULT;
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private static final int MODE_PATH_ARRAY = 0;
    private static final int MODE_RESOURCE_ARRAY = 2;
    private static final int MODE_SPLIT_FILE = 1;
    /**
     * Uses the mode values below: 0 reads framePaths, 1 cuts splitImagePath, 2 reads resourceIds,
     * which is the default.
     */
    private int sourceMode = 2;
    private String[] framePaths;
    private String splitImagePath;
    private int columns;
    private int rows;
    private int[] resourceIds;
    private boolean cacheEnabled = true;
    /**
     * Frames cut from the sprite sheet, in row-major order; a frame's position in the list is its
     * frame index.
     */
    private ArrayList splitBitmaps = new ArrayList();
    /**
     * Values are SoftReferences to decoded bitmaps, so the garbage collector may drop a frame and
     * the next request decodes it again.
     */
    private HashMap bitmapCache = new HashMap();
    public boolean keepBitmaps = true;
    /**
     * When true, the first draw() only clears this flag and does not request the next frame.
     */
    public boolean skipFirstDraw = true;
    private boolean started = false;
    private FrameLoadTask currentLoadTask;
    private FutureTask currentFuture;
    private Context context;
    /**
     * Held while drawing and while recycling currentFrame, so a frame is never recycled in the
     * middle of drawBitmap.
     */
    private Object drawLock = new Object();

    /**
     * Static setter that stores the index run() will publish next and returns the same value.
     */
    public static int setFrameIndex(QQAnimationDrawable drawable, int paramInt) {
        drawable.frameIndex = paramInt;
        return paramInt;
    }

    public QQAnimationDrawable(Context paramContext, QQAnimationDrawable$QQAnimationListener paramQQAnimationListener) {
        // Flag value 6 combines Paint.FILTER_BITMAP_FLAG (2) and Paint.DITHER_FLAG (4), for
        // smoother scaled frames.
        this.paint = new Paint(6);
        this.context = paramContext;
        this.frameProvider = new FrameProvider(this);
        this.targetDensity = paramContext.getResources().getDisplayMetrics().densityDpi;
        // fall back to the default density when the display reports none
        this.targetDensity = (targetDensity != 0 ? targetDensity : 160);
        this.listener = paramQQAnimationListener;
        loadFirstFrame();
    }

    public QQAnimationDrawable(Context paramContext) {
        this(paramContext, null);
    }

    /**
     * When shown, and either visibility changed or a restart is asked for, the first frame is
     * queued again; when hidden, unscheduling also sets currentIndex to -1 so the drawable reports
     * it is not running. started is left as it was.
     */
    public boolean setVisible(boolean paramBoolean1, boolean paramBoolean2) {
        final boolean bool = super.setVisible(paramBoolean1, paramBoolean2);
        if (paramBoolean1) {
            if ((bool) || (paramBoolean2)) {
                loadFirstFrame();
            }
        } else {
            unscheduleSelf(this);
        }
        return bool;
    }

    /**
     * started is set even when nothing is scheduled, so run() keeps working for a later start.
     * Playback needs at least one frame, a positive delay and no running animation; the first load
     * is queued with due time 0, meaning immediately.
     */
    public void start() {
        this.started = true;
        if ((frameCount <= 0) || (this.frameDelay <= 0L) || (isRunning())) {
            return;
        }
        this.canDecode = true;
        advanceFrame(true, false, true);
    }

    /**
     * A count of 1 sets looping, which makes advanceFrame finish at the last frame; a larger count
     * clears looping, and run() decrements loopCount on each pass until it reaches 0 and the next
     * arrival at the last frame ends playback.
     */
    public void setLoopCount(int paramInt) {
        this.infinite = false;
        this.loopCount = paramInt;
        if (loopCount > 1) {
            setLooping(false);
        } else if (loopCount == 1) {
            setLooping(true);
        }
        start();
    }

    /**
     * Marks playback as infinite, so run() never decrements loopCount.
     */
    public void startWithLoop(boolean paramBoolean) {
        this.infinite = true;
        setLooping(paramBoolean);
        start();
    }

    public void startPlayback(boolean paramBoolean, int paramInt) {
        if (paramBoolean) {
            startWithLoop(paramBoolean);
        } else {
            setLoopCount(paramInt);
        }
    }

    /**
     * Finite playback gets loopCount reset to 1, and resetAnimation then clears indices and frames
     * and cancels queued loads.
     */
    public void stop() {
        started = false;
        if (isRunning()) {
            unscheduleSelf(this);
        }
        if (!infinite) {
            loopCount = 1;
        }
        resetAnimation();
    }

    public boolean isRunning() {
        return this.currentIndex > -1;
    }

    /**
     * Does nothing after stop(), so a load that completes late cannot bring a stopped animation
     * back.
     */
    public void run() {
        if (!started) {
            return;
        }
        // The check uses the index from before this call, so a pass is counted when the frame
        // shown until now was the last one.
        if ((!infinite) && (currentIndex == getFrameCount() - 1)) {
            loopCount -= 1;
        }
        // Lets the next draw() queue a new load.
        canDecode = true;
        if (fallbackBitmap != null) {
            currentFrame = fallbackBitmap;
        }
        if (currentIndex == -1L) {
            if (listener != null) {
                listener.onAnimationStart();
            }
        }
        // Moving from -1 to a real index is what starts the animation: the check just above fired
        // onAnimationStart once for that move.
        currentIndex = frameIndex;
        invalidateSelf();
    }

    /**
     * Overridden so that any unscheduling also marks the animation as stopped.
     */
    public void unscheduleSelf(Runnable runnable) {
        currentIndex = -1;
        super.unscheduleSelf(runnable);
    }

    public void setLooping(boolean paramBoolean) {
        this.looping = paramBoolean;
    }

    public void setFrameDelay(long paramLong) {
        frameDelay = paramLong;
    }

    /**
     * Cached bitmaps are recycled only when the new array differs by content; frameCount is always
     * recomputed, and a null array gives 0 frames.
     */
    public void setResourceIds(int[] resIds) {
        setSourceMode(2);
        if (!Arrays.equals(resourceIds, resIds)) {
            recycleBitmaps();
            resourceIds = resIds;
        }
        if (resourceIds != null) {
            frameCount = resourceIds.length;
        } else {
            frameCount = 0;
        }
    }

    public void setFramePaths(String[] paths) {
        setSourceMode(0);
        if (!Arrays.equals(this.framePaths, paths)) {
            recycleBitmaps();
            this.framePaths = paths;
        }
        if (this.framePaths != null) {
            frameCount = this.framePaths.length;
        } else {
            frameCount = 0;
        }
    }

    /**
     * frameCount is not set here; loadSplitFrame sets it once the sheet has been cut.
     */
    public void setSplitImage(String paramString, int paramInt1, int paramInt2) {
        recycleBitmaps();
        setSourceMode(1);
        this.splitImagePath = paramString;
        this.columns = paramInt1;
        this.rows = paramInt2;
    }

    public void setSourceMode(int paramInt) {
        this.sourceMode = paramInt;
    }

    public void setCacheEnabled(boolean paramBoolean) {
        this.cacheEnabled = paramBoolean;
    }

    public void setKeepBitmaps(boolean paramBoolean) {
        this.keepBitmaps = paramBoolean;
    }

    public void setFrameCount(int paramInt) {
        frameCount = paramInt;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /**
     * Returns to the not-started state: frameIndex 0 makes the next published frame the first one,
     * and cancelPending drops loads that are queued or running.
     */
    public void resetAnimation() {
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, " reset");
        }
        this.loopCount = 1;
        this.currentIndex = -1;
        this.frameIndex = 0;
        this.fallbackBitmap = null;
        this.currentFrame = null;
        cancelPending();
    }

    /**
     * The bitmap is stretched to the drawable's bounds, and a recycled or missing frame is just
     * skipped.
     */
    public void draw(Canvas paramCanvas) {
        synchronized (drawLock) {
            if ((currentFrame != null) && (!currentFrame.isRecycled())) {
                paramCanvas.drawBitmap(currentFrame, null, getBounds(), paint);
            }
        }
        if (skipFirstDraw) {
            skipFirstDraw = false;
        } else {
            advanceFrame(false, false, true);
        }
    }

    /**
     * -3 is PixelFormat.TRANSLUCENT, because frames may have alpha.
     */
    public int getOpacity() {
        return -3;
    }

    public void setAlpha(int paramInt) {
        paint.setAlpha(paramInt);
    }

    public void setColorFilter(ColorFilter paramColorFilter) {
        paint.setColorFilter(paramColorFilter);
    }

    public void setFilterBitmap(boolean paramBoolean) {
        paint.setFilterBitmap(paramBoolean);
    }

    public void setDither(boolean paramBoolean) {
        paint.setDither(paramBoolean);
    }

    /**
     * Arguments are: queue immediately, unschedule first, allow queueing. The next index wraps to
     * 0 after the last, for example frameCount 5 and currentIndex 4 give 5, which becomes 0.
     */
    private void advanceFrame(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) {
        int i = currentIndex + 1;
        if (i >= frameCount) {
            i = 0;
        }
        if (paramBoolean2) {
            unscheduleSelf(this);
        }
        // finished once the last frame is reached and no further pass is due
        paramBoolean2 = ((looping) || (loopCount <= 0)) && (i >= frameCount - 1);
        // When the end is reached, or a load is already pending, nothing is queued. Otherwise an
        // immediate request gets due time 0 and a later one gets uptime plus frameDelay: with a
        // 100 ms delay at uptime 5000, the due time is 5100.
        if ((!paramBoolean2) && (canDecode) && (paramBoolean3)) {
            canDecode = false;
            long l1;
            if (paramBoolean1) {
                l1 = 0L;
            } else {
                l1 = SystemClock.uptimeMillis() + frameDelay;
            }
            currentLoadTask = new FrameLoadTask(this, i, l1);
            currentFuture = new FutureTask(currentLoadTask);
            taskExecutor.execute(currentFuture);
        }
        // stop() resets state before onAnimationEnd runs, so the listener sees a stopped drawable.
        if (paramBoolean2) {
            stop();
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    }

    /**
     * Clears the static queue, then cancels this instance's running load with an interrupt.
     */
    public void cancelPending() {
        if (taskExecutor != null) {
            taskExecutor.clear();
        }
        if (currentFuture != null) {
            currentFuture.cancel(true);
        }
    }

    private void loadFirstFrame() {
        taskExecutor.execute(new FirstFrameLoader(this));
    }

    /**
     * If the loader for the current mode gives null, for example on a decode error, fallbackBitmap
     * is returned instead, and that may also be null.
     */
    public Bitmap getFrame(boolean paramBoolean, int paramInt) {
        Bitmap localBitmap = null;
        if (sourceMode == 0) {
            localBitmap = loadFramePath(paramBoolean, paramInt, null);
        } else if (sourceMode == 2) {
            localBitmap = loadFrameResource(paramBoolean, paramInt, null);
        } else if (sourceMode == 1) {
            localBitmap = loadSplitFrame(paramBoolean, paramInt);
        }
        if (localBitmap == null) {
            localBitmap = fallbackBitmap;
        }
        return localBitmap;
    }

    /**
     * Out-of-range indices and null paths return the passed bitmap, which getFrame passes as null.
     * On a cache miss the decoder scales from 320 dpi to targetDensity, so a 100 px frame comes
     * out as 150 px at 480 dpi and 50 px at 160 dpi.
     */
    private synchronized Bitmap loadFramePath(boolean paramBoolean, int paramInt, Bitmap paramBitmap) {
        if ((framePaths != null) && (paramInt < framePaths.length)) {
            long l1 = System.currentTimeMillis();
            String str = framePaths[paramInt];
            if (str != null) {
                if (cacheEnabled) {
                    SoftReference localSoftReference = (SoftReference) bitmapCache.get(str);
                    if ((localSoftReference != null) && (localSoftReference.get() != null)) {
                        paramBitmap = (Bitmap) localSoftReference.get();
                    } else {
                        InputStream localInputStream = null;
                        try {
                            decodeOptions.inJustDecodeBounds = false;
                            decodeOptions.inSampleSize = 1;
                            decodeOptions.inDensity = 320;
                            decodeOptions.inTargetDensity = targetDensity;
                            // bundled bubble frames are read from the app assets
                            if (str.startsWith("file:///android_assets/bubbles/")) {
                                str = str.substring("file:///android_assets/".length());
                                localInputStream = context.getAssets().open(str);
                            } else {
                                localInputStream = new FileInputStream(str);
                            }
                            // Out-of-memory and I/O errors are swallowed, leaving the result null,
                            // and the finally block closes the stream in every case.
                            paramBitmap = BitmapFactory.decodeStream(
                                    localInputStream, new Rect(), decodeOptions);
                            bitmapCache.put(str, new SoftReference(paramBitmap));
                        } catch (OutOfMemoryError localOutOfMemoryError) {
                        } catch (FileNotFoundException localFileNotFoundException) {
                        } catch (IOException localIOException) {
                        } finally {
                            if (localInputStream != null) {
                                try {
                                    localInputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }
                } else {
                    // With caching off, the frame is decoded into the single fallbackBitmap and
                    // that shared bitmap is returned.
                    decodeFileInto(fallbackBitmap, l1, str);
                    paramBitmap = fallbackBitmap;
                }
            }
        }
        return paramBitmap;
    }

    /**
     * Same flow as loadFramePath, but keyed by the resource id as a string and decoded without
     * density options; ids of 0 or below return the passed bitmap.
     */
    private synchronized Bitmap loadFrameResource(boolean paramBoolean, int paramInt, Bitmap paramBitmap) {
        if ((resourceIds != null) && (paramInt < resourceIds.length)) {
            long l1 = System.currentTimeMillis();
            int i = resourceIds[paramInt];
            if (i > 0) {
                if (cacheEnabled) {
                    SoftReference localSoftReference = (SoftReference) bitmapCache.get(String.valueOf(i));
                    if ((localSoftReference != null) && (localSoftReference.get() != null)) {
                        paramBitmap = (Bitmap) localSoftReference.get();
                    } else {
                        try {
                            paramBitmap = BitmapFactory.decodeResource(
                                    context.getResources(), i);
                            bitmapCache.put(String.valueOf(i), new SoftReference(paramBitmap));
                        } catch (OutOfMemoryError localOutOfMemoryError) {
                        }
                    }
                } else {
                    decodeResourceInto(fallbackBitmap, l1, i);
                    paramBitmap = fallbackBitmap;
                }
            }
        }
        return paramBitmap;
    }

    /**
     * Indices already cut are returned from the list; otherwise the whole sheet is decoded and
     * cut, and the index is looked up again.
     */
    private synchronized Bitmap loadSplitFrame(boolean paramBoolean, int paramInt) {
        if (paramInt < splitBitmaps.size()) {
            Bitmap localBitmap = (Bitmap) splitBitmaps.get(paramInt);
            if (localBitmap != null) {
                return localBitmap;
            }
        }
        try {
            long l1 = System.currentTimeMillis();
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(splitImagePath, decodeOptions);
            // Frame size comes from the first, bounds-only decode: an 800x400 sheet with 4 columns
            // and 2 rows gives 200x200 frames.
            int i = (int) (decodeOptions.outWidth / (columns * 1.0F));
            int j = (int) (decodeOptions.outHeight / (rows * 1.0F));
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inDensity = 320;
            decodeOptions.inTargetDensity = targetDensity;
            Bitmap bitmap = BitmapFactory.decodeFile(splitImagePath, decodeOptions);
            // cut the sheet into rows x columns frames
            for (int k = 0; k < rows; k++) {
                for (int m = 0; m < columns; m++) {
                    // Frame (k, m) is copied from x = m * width, y = k * height, so it is stored
                    // at list index k * columns + m.
                    Bitmap localBitmap = Bitmap.createBitmap(bitmap, m * i, k * j, i, j, null, true);
                    if (localBitmap != null) {
                        if (QLog.isDevelopLevel()) {
                            QLog.d(TAG, 4, "cache " + (k * 8 + m));
                        }
                        splitBitmaps.add(localBitmap);
                    }
                }
            }
            // The full sheet is recycled once the frames have been copied, because only the cut
            // copies are kept.
            if ((bitmap != null) && (!bitmap.isRecycled())) {
                bitmap.recycle();
            }
            // The frame count follows the number of frames actually cut, not the value set through
            // setFrameCount.
            frameCount = splitBitmaps.size();
            if (QLog.isDevelopLevel()) {
                QLog.d(TAG, 4, "create bitmap " + (System.currentTimeMillis() - l1));
            }
        } catch (Exception localException) {
            if (QLog.isDevelopLevel()) {
                QLog.e(TAG, 4, localException.getMessage());
            }
        } catch (OutOfMemoryError localOutOfMemoryError) {
            if (QLog.isDevelopLevel()) {
                QLog.e(TAG, 4, "getBitmapFromFile OOM");
            }
        }
        // If decoding failed, an index beyond the cut frames returns null.
        return paramInt < splitBitmaps.size() ? (Bitmap) splitBitmaps.get(paramInt) : null;
    }

    /**
     * The bitmap returned by decodeFile is not used, so the result depends on decoding into
     * fallbackBitmap.
     */
    private void decodeFileInto(Bitmap bitmap, long l, String s) {
        // With no fallback yet, this call only reads the image bounds and makes a blank ARGB_8888
        // bitmap of that size; the frame pixels are decoded on a later call.
        if (bitmap == null) {
            try {
                decodeOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(s, decodeOptions);
                if (QLog.isDevelopLevel()) {
                    QLog.d(TAG, 4, "getBitmapFromFile " + s + " " +
                            decodeOptions.outWidth + "——" +
                            decodeOptions.outHeight);
                }
                fallbackBitmap = Bitmap.createBitmap(
                        decodeOptions.outWidth,
                        decodeOptions.outHeight,
                        Bitmap.Config.ARGB_8888);
                return;
            } catch (OutOfMemoryError e) {
                if (QLog.isDevelopLevel()) {
                    QLog.e(TAG, 4, "getBitmapFromFile OOM");
                }
            } catch (Exception e) {
                if (QLog.isDevelopLevel()) {
                    QLog.e(TAG, 4, e.getMessage());
                }
            }
        } else {
            try {
                decodeOptions.inJustDecodeBounds = false;
                // inBitmap, available from API 11, makes the decoder write into the existing
                // bitmap instead of allocating a new one.
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    decodeOptions.inBitmap = bitmap;
                }
                decodeOptions.inSampleSize = 1;
                decodeOptions.inDensity = 320;
                decodeOptions.inTargetDensity = targetDensity;
                BitmapFactory.decodeFile(s, decodeOptions);
                if (QLog.isDevelopLevel()) {
                    QLog.d(TAG, 4, "getBitmapFromFile " + (System.currentTimeMillis() - l));
                }
            } catch (OutOfMemoryError e) {
                if (QLog.isDevelopLevel()) {
                    QLog.e(TAG, 4, "getBitmapFromFile OOM");
                }
            } catch (Exception e) {
                if (QLog.isDevelopLevel()) {
                    QLog.e(TAG, 4, e.getMessage());
                }
            }
        }
    }

    /**
     * Same two steps as decodeFileInto, reading a resource id instead of a file path.
     */
    private void decodeResourceInto(Bitmap bitmap, long l, int i) {
        if (bitmap == null) {
            try {
                decodeOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(context.getResources(), i, decodeOptions);
                fallbackBitmap = Bitmap.createBitmap(
                        decodeOptions.outWidth,
                        decodeOptions.outHeight,
                        Bitmap.Config.ARGB_8888);
                return;
            } catch (OutOfMemoryError e) {
                if (QLog.isDevelopLevel()) {
                    QLog.e(TAG, 4, "getBitmapFromFile OOM");
                }
            } catch (Exception e) {
                if (QLog.isDevelopLevel()) {
                    QLog.e(TAG, 4, e.getMessage());
                }
            }
        } else {
            try {
                decodeOptions.inJustDecodeBounds = false;
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    decodeOptions.inBitmap = bitmap;
                }
                decodeOptions.inSampleSize = 1;
                decodeOptions.inDensity = 320;
                decodeOptions.inTargetDensity = targetDensity;
                BitmapFactory.decodeResource(context.getResources(), i, decodeOptions);
                if (QLog.isDevelopLevel()) {
                    QLog.d(TAG, 4, "getBitmapFromFile " + (System.currentTimeMillis() - l));
                }
            } catch (OutOfMemoryError e) {
                if (QLog.isDevelopLevel()) {
                    QLog.e(TAG, 4, "getBitmapFromFile OOM");
                }
            } catch (Exception e) {
                if (QLog.isDevelopLevel()) {
                    QLog.e(TAG, 4, e.getMessage());
                }
            }
        }
    }

    /**
     * Scaled from baseBitmap's own density to the screen density; without baseBitmap it returns
     * Drawable's default.
     */
    public int getIntrinsicHeight() {
        return baseBitmap != null ? baseBitmap.getScaledHeight(targetDensity) : super.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return baseBitmap != null ? baseBitmap.getScaledWidth(targetDensity) : super.getIntrinsicWidth();
    }

    /**
     * Frees every bitmap this drawable holds: base, current, fallback, cut frames and cached
     * frames. It is called before the frame source changes, so new frames are decoded from
     * scratch.
     */
    public synchronized void recycleBitmaps() {
        Object localObject;
        if ((baseBitmap != null) && (!baseBitmap.isRecycled())) {
            baseBitmap.recycle();
        }
        if ((currentFrame != null) && (!currentFrame.isRecycled())) {
            // Recycling under drawLock waits for any draw() in progress to finish.
            synchronized (drawLock) {
                currentFrame.recycle();
            }
        }
        if ((fallbackBitmap != null) && (!fallbackBitmap.isRecycled())) {
            fallbackBitmap.recycle();
        }
        if (splitBitmaps != null) {
            localObject = splitBitmaps.iterator();
            while (((Iterator) localObject).hasNext()) {
                Bitmap bitmap = (Bitmap) ((Iterator) localObject).next();
                if ((bitmap != null) && (!bitmap.isRecycled())) {
                    bitmap.recycle();
                }
            }
            // After clearing, loadSplitFrame finds the list empty and cuts the sheet again on the
            // next request.
            splitBitmaps.clear();
        }
        if (bitmapCache != null) {
            localObject = bitmapCache.keySet().iterator();
            while (((Iterator) localObject).hasNext()) {
                Object obj = ((Iterator) localObject).next();
                SoftReference localSoftReference = (SoftReference) bitmapCache.get(obj);
                if (localSoftReference != null) {
                    Bitmap bitmap = (Bitmap) localSoftReference.get();
                    if ((bitmap != null) && (!bitmap.isRecycled())) {
                        bitmap.recycle();
                    }
                }
            }
            bitmapCache.clear();
        }
    }
}
