/*
 * Draws an animated loading mask on a transparent SurfaceView: a center-cropped background bitmap
 * plus two wave textures that sweep diagonally and fade in a repeating 4.5-second cycle. Surface
 * and window callbacks on the UI thread set the size, the visibility flag and the lifetime of a
 * HandlerThread, while every frame is drawn on that thread. surfaceChanged must decode the
 * background before anything is painted, and surfaceCreated starts the frame loop. The loop
 * re-posts itself every 30 ms while isVisible is true and the thread exists. Both sides share
 * isVisible, drawThread and the bitmaps under the view's monitor.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;

/**
 * 直播预览加载mask图
 */
public class WaveLoadingView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String LOG_TAG = "WaveLoadingSurfaceView";

    /**
     * Surface size captured in initDimensParams; it drives the wave start points and the layer and
     * rect bounds.
     */
    private int mWidth;
    private int mHeight;

    private int mBackgroundResID;
    private int mBgAlpha;
    /**
     * Background scaled to exactly mWidth x mHeight; while it is null, drawCanvas draws nothing.
     */
    private Bitmap backgroundBitmap;

    /**
     * Repeating wave texture; it stays null if the drawable could not be rasterized, and the
     * layers are then drawn without it.
     */
    private Shader waveShader;

    private Matrix matrix = new Matrix();

    /**
     * Used both as the delay between posted frames and as the animation time added per frame, so
     * animation time moves 30 ms per drawn frame, not per real elapsed time.
     */
    private int frameTimeMillSec = 30;

    // 第一波动画
    private float wave1CurrentTimeMillsSec = 0;
    private final float wave1TotalTimeMillsSec = 4500;

    /**
     * Start position and total offset of wave 1, in pixels, set by waveDataInit from the surface
     * size.
     */
    private float wave1StartX;
    private float wave1StartY;

    private float wave1ChangeX;
    private float wave1ChangeY;

    /**
     * Alpha schedule of wave 1: hold the start alpha until offset 1, ramp to the destination alpha
     * by offset 2, then ramp down by 255 until the cycle ends.
     */
    private int wave1StartAlpha;
    private int wave1DestAlpha;
    private int wave1AlphaChange1;
    private int wave1AlphaChange2;
    private int wave1AlphaChangeTimeOffset1;
    private int wave1AlphaChangeTimeOffset2;

    // 第二波动画
    private float wave2CurrentTimeMillsSec = 0;
    private final float wave2TotalTimeMillsSec = 4500;

    /**
     * Same scheme as wave 1, with different start points and travel so the two waves do not
     * overlap exactly.
     */
    private float wave2StartX;
    private float wave2StartY;

    private float wave2ChangeX;
    private float wave2ChangeY;

    private int wave2StartAlpha;
    private int wave2DestAlpha;
    private int wave2AlphaChange1;
    private int wave2AlphaChange2;
    private int wave2AlphaChangeTimeOffset1;
    private int wave2AlphaChangeTimeOffset2;

    /**
     * Written by UI-thread callbacks and read on the draw thread, so it is volatile; false stops
     * the frame loop after the current frame.
     */
    private volatile boolean isVisible;
    private HandlerThread drawThread;
    private Handler drawHandler;
    private Runnable drawRunner;
    /**
     * Flag set passed to saveLayerAlpha so each wave is composited in its own offscreen layer.
     */
    private static final int LAYER_FLAGS = Canvas.MATRIX_SAVE_FLAG
            | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;
    private Paint paint;

    /**
     * All constructors share init(), so the default background, alpha, surface setup and shader
     * apply whichever is used.
     */
    public WaveLoadingView(Context context) {
        super(context);
        init();
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * 设置背景 默认为qzone_video_wave_bg
     */
    public void setBackgroundResID(int resID) {
        // Read only in initDimensParams, so a new resource shows after the next surfaceChanged.
        mBackgroundResID = resID;
    }

    /**
     * 设置背景alpha 默认140
     */
    public void setBackgroundAlpha(int alpha) {
        // Clamps to the 0..255 Paint alpha range, for example 300 becomes 255 and -5 becomes 0;
        // the next drawn frame uses it.
        if (alpha < 0) {
            mBgAlpha = 0;
        } else if (alpha > 255) {
            mBgAlpha = 255;
        } else {
            mBgAlpha = alpha;
        }
    }

    private void init() {
        mBackgroundResID = R.drawable.qzone_video_wave_bg;
        mBgAlpha = 140;

        // Keeps the surface above the window and makes pixels that are never drawn transparent, so
        // the mask overlays the content below.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setContentDescription(LOG_TAG);
        getHolder().addCallback(this);

        // One shared Runnable lets doFrame remove a pending frame before posting the next one.
        drawRunner = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };

        initPaintAndShader();
    }

    private void initPaintAndShader() {
        try {
            paint = new Paint();
            Drawable waveDrawable = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                waveDrawable = LiveVideoEnvPolicy.g().getContext().getResources().getDrawable(R.drawable.qzone_video_wave, null);
            } else {
                waveDrawable = LiveVideoEnvPolicy.g().getContext().getResources().getDrawable(R.drawable.qzone_video_wave);
            }

            // The wave drawable is rasterized once at its intrinsic size and wrapped in a shader
            // that repeats horizontally and clamps vertically.
            int waveW = waveDrawable.getIntrinsicWidth();
            int waveH = waveDrawable.getIntrinsicHeight();

            if (waveW != 0 && waveH != 0) {
                Bitmap b = Bitmap.createBitmap(waveW, waveH, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                waveDrawable.setBounds(0, 0, waveW, waveH);
                waveDrawable.draw(c);
                waveShader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            } else {
                // With a zero dimension no shader is created and only a warning is logged;
                // exceptions are logged the same way.
                FLog.w("WaveLoadingView", "waveW=" + waveW + ", waveH=" + waveH);
            }
        } catch (Exception e) {
            FLog.w("WaveLoadingView", "", e);
        }
    }

    /**
     * Every call runs on the draw thread, starting with the one that surfaceCreated posts. The
     * canvas is always unlocked in finally so the surface is not left locked if drawing throws.
     */
    private synchronized void draw() {
        final SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        try {
            if (canvas != null) {
                drawCanvas(canvas);
            }
        } finally {
            try {
                if (null != canvas) {
                    holder.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {
            }
        }


        // Schedules the next frame only while visible and attached; being synchronized like the
        // attach and detach methods, this check cannot interleave with drawThread being cleared.
        if (isVisible && drawThread != null) {
            doFrame();
        }
    }

    /**
     * Plain linear interpolation, start + change * time / totalTime; for example time 2250, start
     * 820, change -2200, total 4500 gives -280.
     */
    private static float easeInOut(float time, float start, float change, float totalTime) {
        return change * time / totalTime + start;
    }

    /**
     * Derives all wave parameters from the current surface size and restarts both timers at 0.
     */
    private void waveDataInit() {
        // first wave init
        wave1StartX = mWidth * 0.82f;
        wave1StartY = mHeight;

        wave1ChangeX = -mWidth * 2.2f;
        wave1ChangeY = -mHeight * 1.3f;

        wave1CurrentTimeMillsSec = 0;

        wave1StartAlpha = 180;
        wave1DestAlpha = 255;
        wave1AlphaChange1 = wave1DestAlpha - wave1StartAlpha;
        // Ramping down by 255 from 255 makes the wave fade to 0 at the end of the cycle.
        wave1AlphaChange2 = -255;

        wave1AlphaChangeTimeOffset1 = 2500;
        wave1AlphaChangeTimeOffset2 = 3500;
        // second wave init
        wave2StartX = mWidth * 0.22f;
        wave2StartY = mHeight * 1.1f;

        wave2ChangeX = -mWidth * 2.4f;
        wave2ChangeY = -mHeight * 1.4f;

        wave2StartAlpha = 180;
        wave2DestAlpha = 255;
        wave2AlphaChange1 = wave2DestAlpha - wave2StartAlpha;
        wave2AlphaChange2 = -255;

        wave2AlphaChangeTimeOffset1 = 2500;
        wave2AlphaChangeTimeOffset2 = 3500;

        wave2CurrentTimeMillsSec = 0;
    }

    private void drawCanvas(Canvas canvas) {

        // Nothing is drawn until surfaceChanged has produced a background bitmap.
        if (backgroundBitmap == null) return;

        // Zero is the marker for not yet set up; initDimensParams writes it after every resize so
        // the waves restart at the new size.
        if (wave1StartX == 0) {
            waveDataInit();
        }

        // The timer advances before use and wraps when it reaches 4500, so it takes values 30, 60
        // ... 4470, then 0.
        wave1CurrentTimeMillsSec += frameTimeMillSec;
        if (wave1CurrentTimeMillsSec >= wave1TotalTimeMillsSec) {
            wave1CurrentTimeMillsSec = 0;
        }

        float wave1X = easeInOut(wave1CurrentTimeMillsSec, wave1StartX, wave1ChangeX, wave1TotalTimeMillsSec);
        float wave1Y = easeInOut(wave1CurrentTimeMillsSec, wave1StartY, wave1ChangeY, wave1TotalTimeMillsSec);

        int wave1Alpha;
        // Example: at t=3000, easeInOut(500, 180, 75, 1000) gives 217; at t=4000, easeInOut(500,
        // 255, -255, 1000) gives 127 after truncation to int.
        if (wave1CurrentTimeMillsSec >= wave1AlphaChangeTimeOffset2) {
            wave1Alpha = (int) easeInOut(wave1CurrentTimeMillsSec - wave1AlphaChangeTimeOffset2, 255,
                    wave1AlphaChange2, wave1TotalTimeMillsSec - wave1AlphaChangeTimeOffset2);
        } else if (wave1CurrentTimeMillsSec >= wave1AlphaChangeTimeOffset1) {
            wave1Alpha = (int) easeInOut(wave1CurrentTimeMillsSec - wave1AlphaChangeTimeOffset1, wave1StartAlpha,
                    wave1AlphaChange1, wave1AlphaChangeTimeOffset2 - wave1AlphaChangeTimeOffset1);
        } else {
            wave1Alpha = wave1StartAlpha;
        }

        // SRC replaces the surface content, so the previous frame does not build up under the new
        // one.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setAlpha(mBgAlpha);
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

        // Isolated layer: the SRC_IN rect below then masks only this wave's pixels and leaves the
        // background already drawn intact.
        canvas.saveLayerAlpha(0, 0, mWidth, mHeight, 255,  LAYER_FLAGS);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setAlpha(wave1Alpha);

        // The background drawn at the wave alpha gives the layer coverage that the wave texture is
        // then clipped to.
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        if (waveShader != null) {
            paint.setShader(waveShader);
            matrix.setTranslate(wave1X, wave1Y);
            waveShader.setLocalMatrix(matrix);
        }
        // SRC_IN keeps the wave texture only where the layer already has pixels, scaled by their
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, mWidth, mHeight, paint);
        // Merges the layer back onto the surface.
        canvas.restore();

        // second wave
        wave2CurrentTimeMillsSec += frameTimeMillSec;
        if (wave2CurrentTimeMillsSec >= wave2TotalTimeMillsSec) {
            wave2CurrentTimeMillsSec = 0;
        }

        int wave2Alpha;
        if (wave2CurrentTimeMillsSec >= wave2AlphaChangeTimeOffset2) {
            wave2Alpha = (int) easeInOut(wave2CurrentTimeMillsSec - wave2AlphaChangeTimeOffset2, 255,
                    wave2AlphaChange2, wave2TotalTimeMillsSec - wave2AlphaChangeTimeOffset2);
        } else if (wave2CurrentTimeMillsSec >= wave2AlphaChangeTimeOffset1) {
            wave2Alpha = (int) easeInOut(wave2CurrentTimeMillsSec - wave2AlphaChangeTimeOffset1, wave2StartAlpha,
                    wave2AlphaChange1, wave2AlphaChangeTimeOffset2 - wave2AlphaChangeTimeOffset1);
        } else {
            wave2Alpha = wave2StartAlpha;
        }

        float wave2X = easeInOut(wave2CurrentTimeMillsSec, wave2StartX, wave2ChangeX, wave2TotalTimeMillsSec);
        float wave2Y = easeInOut(wave2CurrentTimeMillsSec, wave2StartY, wave2ChangeY, wave2TotalTimeMillsSec);
        canvas.saveLayerAlpha(0, 0, mWidth, mHeight, 255, LAYER_FLAGS);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setAlpha(wave2Alpha);
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        if (waveShader != null) {
            paint.setShader(waveShader);
            matrix.setTranslate(wave2X, wave2Y);
            waveShader.setLocalMatrix(matrix);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, mWidth, mHeight, paint);
        canvas.restore();
    }

    /**
     * Removing first keeps at most one pending frame, so repeated calls do not stack posts.
     */
    private void doFrame() {
        drawHandler.removeCallbacks(drawRunner);
        drawHandler.postDelayed(drawRunner, frameTimeMillSec);
        if (!drawThread.isAlive()) {
            drawThread.run();
        }
    }

    /**
     * Decodes the background resource, crops it to the new surface size and records the size; if
     * decoding returns null, the old bitmap and size stay in use.
     */
    private void initDimensParams(int width, int height) {
        Bitmap tmpBackgroundBitmap = BitmapFactory.decodeResource(getResources(), mBackgroundResID);
        if (tmpBackgroundBitmap != null) {
            backgroundBitmap = scaleCenterCrop(tmpBackgroundBitmap, width, height);
            mWidth = width;
            mHeight = height;
            wave1StartX = 0;
            // The scaled copy is a separate bitmap, so the decoded original can be released here.
            tmpBackgroundBitmap.recycle();
        }
    }

    /**
     * Scales the source to cover the destination size, cropping the overflow around the center.
     */
    private Bitmap scaleCenterCrop(Bitmap source, int destWidth, int destHeight) {
        //原始宽高
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // Example: source 200x100 into 300x300 gives x scale 1.5 and y scale 3.
        float xScale = (float) destWidth / (float) sourceWidth;
        float yScale = (float) destHeight / sourceHeight;
        // The larger scale makes the image cover both dimensions, here 3, giving 600x300.
        float scale = Math.max(xScale, yScale);
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;
        // Centers the overflow: left = (300 - 600) / 2 = -150, top = 0, so 150 px are cut from
        // each side.
        float left = (destWidth - scaledWidth) / 2;
        float top = (destHeight - scaledHeight) / 2;
        //目标矩形
        RectF destRectF = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        Bitmap dest = Bitmap.createBitmap(destWidth, destHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, destRectF, null);
        return dest;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(LOG_TAG, "surfaceCreated");
        isVisible = true;
        // Starts the frame loop; it needs the handler that onAttachedToWindow creates.
        drawHandler.post(drawRunner);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(LOG_TAG, "surfaceChanged");
        // Runs after surfaceCreated, so the first posted frames may draw nothing until this sets
        // the background.
        initDimensParams(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(LOG_TAG, "surfaceDestroyed");
        // Stops the loop at the end of the frame in progress.
        isVisible = false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Setting true here does not post a frame; the loop restarts only through surfaceCreated.
        isVisible = (visibility == VISIBLE);
        Log.i(LOG_TAG, "onWindowVisibilityChanged " + isVisible);
    }

    @Override
    protected synchronized void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One draw thread per attachment; the handler is bound to its looper so posted frames run
        // on it.
        if (drawThread == null) {
            drawThread = new HandlerThread(LOG_TAG, android.os.Process.THREAD_PRIORITY_FOREGROUND);
            if (!drawThread.isAlive()) {
                drawThread.start();
            }
            drawHandler = new Handler(drawThread.getLooper());
        }
    }

    @Override
    protected synchronized void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (drawThread != null) {
            // Quitting drops pending frames; clearing the field also stops draw from scheduling
            // more.
            drawThread.quit();
            drawThread = null;
        }
        // Recycled here and nulled, so a late frame returns early in drawCanvas instead of drawing
        // it.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        Log.i(LOG_TAG, "onDetachedFromWindow " + isVisible);
    }
}
