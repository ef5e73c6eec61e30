/*
 * Drives the GL render loop of the game engine and serves the native side's calls back into Java.
 * The surface callbacks create and dispose the native director. onDrawFrame runs queued tasks, the
 * native looper, timers and touch dispatch, then presents the canvas and sleeps out the frame
 * budget. Static methods marked TTNativeCall let native code present the buffer, resolve resource
 * and temp paths through a cache, save pixels to files and decode images. Static weak references,
 * the first-screen flag, the screenshot request and the black-screen timestamps are shared between
 * instance and static code, so the static helpers find nothing until setRenderView and
 * onSurfaceCreated have run.
 */
package com.tencent.mobileqq.triton.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.tencent.mobileqq.triton.engine.TTEngine;
import com.tencent.mobileqq.triton.engine.TTLog;
import com.tencent.mobileqq.triton.font.FontBitmapManager;
import com.tencent.mobileqq.triton.game.GameLauncher;
import com.tencent.mobileqq.triton.jni.TTNativeCall;
import com.tencent.mobileqq.triton.load.JSPreloadManager;
import com.tencent.mobileqq.triton.sdk.ITTGameSurfaceView;
import com.tencent.mobileqq.triton.sdk.callback.ScreenShotCallback;
import com.tencent.mobileqq.triton.sdk.game.MiniGameInfo;
import com.tencent.mobileqq.triton.sdk.manager.RenderTaskManager;
import com.tencent.mobileqq.triton.ticker.TTTicker;
import com.tencent.mobileqq.triton.touch.TTTouchEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 主要的openGL的绘制调用
 */
public class GameRender implements TTGLSurfaceView.Renderer {

    private static final String TAG = "GameRender";
    private static final String TAG_LOOPER = "GameLooper";

    /**
     * decodeJpgBuffer's default bounds are twice these values, so 2048 by 2048 pixels.
     */
    static int max_image_width = 1024;
    static int max_image_height = 1024;

    /**
     * Written by setPaused and onSurfaceDestroy and read at the start of every onDrawFrame;
     * volatile makes a change seen by the render thread on its next frame.
     */
    private volatile boolean paused = false;

    //黑屏检测的间隔
    private static final long CHECK_BLACK_INTERVAL = 2000;
    private int screenWidth;
    private int screenHeight;
    /**
     * Divides the screen size to give the logical size handed to createDirector.
     */
    private float scale;

    /**
     * Base for touch timestamps; set in onSurfaceCreated.
     */
    private long mGameBeginTime;
    /**
     * Guarded by this object's monitor, since touch events are added on one thread and drained on
     * the render thread.
     */
    private ArrayList<TTTouchEvent> mCurTouchList;
    private long mLastDrawTimeMs;

    private int fpsCount;      // 渲染帧率
    private long lastTime;

    /**
     * Holds at most one renderer; getGameRender and every path helper read it, so they return null
     * before onSurfaceCreated or after the renderer is collected.
     */
    private static WeakReference<GameRender> mGameRenderRef;
    private static WeakReference<ITTGameSurfaceView> mGameViewRef; //游戏容器

    /**
     * Kept after a shot is delivered and replaced by the next request.
     */
    private static ScreenShotCallback screenShotCallback;

    private Context context;

    /**
     * Reset to true in onSurfaceDestroy so a recreated surface reports onFirstRender again.
     */
    private static boolean isFirstScreen = true;

    /**
     * Updated at the end of every drawn frame from the native count.
     */
    private static long currentDrawCallCount = 0;

    private static boolean screenShotFlag = false;

    /**
     * Time of the last black-screen sample, used to throttle sampling to CHECK_BLACK_INTERVAL.
     */
    private static long lastCheckBlackTime = 0;

    /**
     * -1 means the last sample of the centre was not uniform; a positive value is when the current
     * uniform streak began.
     */
    private static long lastBlackTime = -1l;

    //在onSurfaceDestroy时重置为0
    static int onDrawFrameCaculate = 0;

    //缓存路径
    private Map<String, String> resPathCache = new HashMap<>();

    /**
     * Called by native code to end a frame. onFirstRender is reported before the swap, and both
     * pixel reads come after it on the same thread, which holds the GL context that glReadPixels
     * needs.
     */
    @TTNativeCall
    public static void presentRenderbuffer() {
        checkIsFirstScreen();
        presentRenderBufferImpl();
        checkScreenShoot();
        checkBlackScreen();
    }

    private static void presentRenderBufferImpl() {
        // Without a live view nothing is presented and nothing is logged.
        if (mGameViewRef == null || mGameViewRef.get() == null) {
            return;
        }
        ITTGameSurfaceView parent = mGameViewRef.get();
        int res = parent.presentRenderbuffer();
        // Any code other than EGL_SUCCESS is only logged; the frame goes on to the screenshot and
        // black-screen checks.
        if (res != EGL10.EGL_SUCCESS) {
            TTLog.e(TAG, "presentRenderbuffer error, errcode:" + res);
        }
    }

    private static void checkIsFirstScreen() {
        // Short-circuit means nativeStartDrawCall is asked only until it first returns true; after
        // that the listener is not called again for this surface.
        if (isFirstScreen && TTEngine.nativeStartDrawCall()) {
            if (TTEngine.sListener != null) {
                TTEngine.sListener.onFirstRender();
            }
            isFirstScreen = false;
        }
    }

    /**
     * Ignored without a live view, so native code gets no signal that the size was not applied.
     */
    @TTNativeCall
    public static void setFixedSize(int width, int height) {
        if (mGameViewRef == null || mGameViewRef.get() == null) {
            return;
        }
        ITTGameSurfaceView parent = mGameViewRef.get();
        parent.setFixedSize(width, height);
    }

    /**
     * Does not register the instance in mGameRenderRef; that waits for onSurfaceCreated.
     */
    public GameRender(Context context, int screenW, int screenH, float scale) {
        mCurTouchList = new ArrayList<>();
        fpsCount = 0;
        lastTime = 0;
        paused = false;
        this.screenWidth = screenW;
        this.screenHeight = screenH;
        this.scale = scale;
        this.context = context;
    }

    /**
     * A null view leaves the previously set view in place.
     */
    public void setRenderView(ITTGameSurfaceView gameSurfaceView) {
        if (gameSurfaceView != null) {
            mGameViewRef = new WeakReference<>(gameSurfaceView);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // An existing live renderer is kept, so a second instance does not replace it while the
        // first is reachable.
        if (mGameRenderRef == null || mGameRenderRef.get() == null) {
            mGameRenderRef = new WeakReference<GameRender>(this);
        }

        // The director must exist before nativeSurfaceCreated and before listeners hear
        // onInitFinish.
        initTTEngine();

        // 记录游戏开始时间，所有获取与主屏游戏开始时间有关，方便统一
        mGameBeginTime = System.currentTimeMillis();

        TTEngine.nativeSurfaceCreated();

        TTLog.i(TAG, "onSurfaceCreated");

        if (TTEngine.sListener != null) {
            TTEngine.sListener.onInitFinish();
        }
        paused = false;
    }

    /**
     * Runs once per engine lifetime, guarded by TTEngine.hasInit, which onSurfaceDestroy clears,
     * so a recreated surface builds a new director.
     */
    private void initTTEngine() {
        MiniGameInfo gameInfo = GameLauncher.getInstance().getCurrentGame();

        if (!TTEngine.hasInit) {
            // Default debug port, replaced only when the current game asks for a debug socket.
            int port = 2507;
            if (gameInfo != null && gameInfo.needOpenDebugSocket()) {
                port = gameInfo.debugInfo.debugPort;
            }

            // Logical size is truncated by the int cast; for example, 1080 / 2.75 = 392.7 gives
            // 392.
            TTEngine.createDirector((int) (screenWidth / scale), (int) (screenHeight / scale), scale, port);
            long temp = System.currentTimeMillis();

            TTEngine.getInstance().getQQEnv().reportDC04266(1018, null);
            // The second report is sent only when injectJS returns true.
            boolean injectJS = JSPreloadManager.injectJS();
            if (injectJS) {
                TTEngine.getInstance().getQQEnv().reportDC04266(1019, null);
            }
            TTLog.i("V8EngineTest:", "injectJS cost time" + (System.currentTimeMillis() - temp));
            FontBitmapManager.init(context);
            // Set last, so if any step above throws, hasInit stays false and the next
            // onSurfaceCreated tries again.
            TTEngine.hasInit = true;
        }
    }


    @Override
    public void onSurfaceChanged(GL10 gl, final int w, final int h) {
        TTEngine.nativeSurfaceChanged(w, h);

        TTLog.i(TAG, "onSurfaceChanged: width=" + w + ",height=" + h);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // A paused frame does no work at all; queued touch events wait for the next unpaused
        // frame.
        if (paused) {
            return;
        }

        // Start of the frame, used by sleepRestFrameTime to measure the frame's cost.
        long startTimeMs = System.currentTimeMillis();

        // 绘制1: 执行异步任务
        RenderTaskManager.execute();

        // 绘制2: 执行C/C++侧攒的逻辑
        TTEngine.nativeLooperCall();

        // 绘制3: 执行定时器回调
        long ts = System.currentTimeMillis();
        TTTicker.nativeCallbackTicker(ts);

        // 绘制6: 执行触屏事件回调
        callbackTouchEvents();

        // 绘制N: 绘制队列执行到窗口可见区域
        TTEngine.nativeCanvasPresent();

        // Read after nativeCanvasPresent so it covers the frame just presented.
        currentDrawCallCount = TTEngine.nativeGetCurrentFrameDrawCallCount();
        sleepRestFrameTime(startTimeMs);
    }

    /**
     * Sleeps for the rest of the frame budget, 1000 / fps in integer milliseconds. At 60 fps the
     * budget is 16 ms, so a 10 ms frame sleeps 6 ms; a frame of 16 ms or more does not sleep.
     */
    private void sleepRestFrameTime(long startTimeMs) {
        long cost = System.currentTimeMillis() - startTimeMs;
        long restFrameTime = 1000 / TTTicker.getsFps() - cost;
        if (restFrameTime > 0) {
            try {
                Thread.sleep(restFrameTime);
            } catch (InterruptedException e) {
                // An interrupt only ends the sleep early; the frame has already completed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceDestroy(GL10 gl10) {
        // Pauses first so that any later onDrawFrame returns at once, then clears hasInit so the
        // next onSurfaceCreated runs initTTEngine again before the native side is torn down.
        TTLog.e(TAG, "GameRender onSurfaceDestroy!!");
        paused = true;
        onDrawFrameCaculate = 0;
        isFirstScreen = true;

        TTEngine.hasInit = false;
        TTEngine.nativeDiposeDirector();
        TTEngine.nativeFinalize();

        // 释放Java层标志位
        JSPreloadManager.reset();
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * The stamp is relative to mGameBeginTime; before onSurfaceCreated the base is 0, so the stamp
     * is the raw wall-clock time.
     */
    public synchronized void handleTouchEvent(TTTouchEvent touchEvent) {
        touchEvent.timeStamp = System.currentTimeMillis() - mGameBeginTime;
        mCurTouchList.add(touchEvent);
    }

    /**
     * Takes and clears the queue under the same lock as handleTouchEvent, so every event is
     * delivered once. Returns null when the queue is empty.
     */
    private synchronized ArrayList<TTTouchEvent> getCurTouchListCopy() {
        ArrayList<TTTouchEvent> curTouchList = null;
        if (!mCurTouchList.isEmpty()) {
            curTouchList = new ArrayList<>(mCurTouchList);
            mCurTouchList.clear();
        }
        return curTouchList;
    }

    /**
     * Runs on the render thread after the timer callbacks, so a frame's timers fire before its
     * touches.
     */
    private void callbackTouchEvents() {
        ArrayList<TTTouchEvent> touchEvents = getCurTouchListCopy();
        if (touchEvents == null || touchEvents.isEmpty()) {
            return;
        }
        nativeOnTouch(touchEvents);
    }

    public native void nativeOnTouch(ArrayList<TTTouchEvent> touchEvents);

    /**
     * Returns null when no renderer was registered or it has been collected, logging which case
     * occurred.
     */
    public static GameRender getGameRender() {
        GameRender gameRender;
        if (mGameRenderRef == null) {
            TTLog.i(TAG, "[getGameRender], errInfo->mGameRenderRef is null");
            gameRender = null;
        } else {
            gameRender = mGameRenderRef.get();
            if (gameRender == null) {
                TTLog.i(TAG, "[getGameRender], errInfo->mGameRenderRef.get() is null");
                gameRender = null;
            }
        }
        return gameRender;
    }

    /**
     * The view is returned only while a renderer is also registered.
     */
    public static ITTGameSurfaceView getRenderView() {
        ITTGameSurfaceView view = null;
        try {
            GameRender render = getGameRender();
            if (render != null) {
                view = mGameViewRef == null ? null : mGameViewRef.get();
            }
        } catch (OutOfMemoryError e) {
            TTLog.e(TAG, "[getRenderView], errInfo->", e);
        }
        return view;
    }

    @TTNativeCall
    public static String getResPath(String filename, String ext) {
        String path = null;
        GameRender gameRender = getGameRender();
        if (null == gameRender) {
            return null;
        }
        String key = filename + "_" + ext;
        if (!gameRender.resPathCache.containsKey(key)) {
            path = TTEngine.getInstance().getQQEnv().getResPath(filename, ext, GameLauncher.getInstance().getCurrentGame());
            if (!TextUtils.isEmpty(path)) {
                gameRender.resPathCache.put(key, path);
                TTLog.d(TAG, "getResPath() name:" + filename + ",type:" + ext + ",resPath:" + path);
            }
        } else {
            path = gameRender.resPathCache.get(key);
        }
        return path;
    }

    @TTNativeCall
    public static String getGameDebugPath(String path) {
        String debugPath = null;
        GameRender gameRender = getGameRender();
        if (null == gameRender) {
            return null;
        }

        String privatePath = TTEngine.getInstance().getQQEnv().getMiniGamePath(GameLauncher.getInstance().getCurrentGame());
        debugPath = path;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(privatePath) && path.startsWith(privatePath)) {
            String subPath = path.substring(privatePath.length());
            debugPath = "/game" + subPath;
        }
        return debugPath;
    }

    /**
     * Returns the live map, not a copy, so callers' changes affect later lookups.
     */
    public Map<String,String> getResPathCache() {
        return resPathCache;
    }

    @TTNativeCall
    public static String getTmpFilePath(String path) {
        String resPath = null;
        GameRender gameRender = getGameRender();
        if (null == gameRender) {
            TTLog.w("getSandBoxPath", "thread error for path:" + path);
            return null;
        }

        if (!gameRender.resPathCache.containsKey(path)) {
            resPath = TTEngine.getInstance().getQQEnv().getTmpFilePath(GameLauncher.getInstance().getCurrentGame(), path);
            if (!TextUtils.isEmpty(resPath)) {
                gameRender.resPathCache.put(path, resPath);
                TTLog.d(TAG, "getTmpFilePath() path:" + path + ", resPath:" + resPath);
            }
        } else {
            resPath = gameRender.resPathCache.get(path);
        }

        return resPath;
    }

    @TTNativeCall
    public static String getGameConfig(String configName) {
        String value = null;
        GameRender gameRender = getGameRender();
        if (null == gameRender) {
            TTLog.w("getGameConfig", "thread error for configName:" + configName);
            return null;
        }

        value = TTEngine.getInstance().getQQEnv().getGameConfig(GameLauncher.getInstance().getCurrentGame(), configName);
        return value;
    }
 
    @TTNativeCall
    public static String canvasToTempFilePathSync(byte[] src, int originalWidth, int originalHeight, int scaleWidth, int scaleHeight, String type, int quality) {
        String filePath = null;
        Bitmap bitmap = null;
        if (src != null) {
            bitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(src));

            if (scaleWidth > 0 && scaleHeight > 0) {
                try {
                    // If scaling throws, the unscaled bitmap is still saved.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, false);
                    // Recycled only after the scaled copy exists, so the old bitmap is never used
                    // after release.
                    bitmap.recycle();
                    bitmap = scaledBitmap;
                } catch (IllegalArgumentException e) {
                    TTLog.e(TAG, "canvasToTempFilePathSync: ", e);
                }
            }

        } else {
            TTLog.e(TAG, "canvasToTempFilePathSync: invalid parameter originalWidth = " + originalWidth + " originalHeight = " + originalHeight);
        }

        if (bitmap != null) {
            // The file name comes from the type string; "jpg" in any case selects JPEG, and every
            // other type selects PNG.
            final String fileName = TTEngine.getInstance().getQQEnv().getTmpFilePath(GameLauncher.getInstance().getCurrentGame(), type);
            boolean isSuccess = false;
            FileOutputStream fout = null;

            try {
                fout = new FileOutputStream(fileName);
                isSuccess = bitmap.compress("jpg".equalsIgnoreCase(type) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, fout);
                if (isSuccess) {
                    TTLog.d(TAG, "canvasToTempFilePathSync: save to file " + fileName);
                    filePath = TTEngine.getInstance().getQQEnv().getWxFilePath(fileName);
                } else {
                    TTLog.e(TAG, "canvasToTempFilePathSync: save to file fail");
                }
            } catch (FileNotFoundException e) {
                TTLog.e(TAG, "canvasToTempFilePathSync: ", e);
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return filePath;
    }

    @TTNativeCall
    public static Bitmap decodeGifBuffer(byte[] data, int size) {
        Bitmap src = decodeJpgBuffer(data, size);
        Bitmap result = null;
        if (src != null && !src.isRecycled()) {
            if (src.getConfig() != Bitmap.Config.ARGB_8888) {
                // copy can return null; the fallback draws the source onto a fresh ARGB_8888
                // bitmap instead.
                result = src.copy(Bitmap.Config.ARGB_8888, true);
                if (result == null) {
                    result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    canvas.drawBitmap(src, 0, 0, null);
                }
            } else {
                // Already ARGB_8888, so the decoded bitmap is returned as is.
                result = src;
            }
        }
        return result;
    }

    @TTNativeCall
    public static Bitmap decodeJpgBuffer(byte[] data, int size) {
        return decodeJpgBuffer(data, size, max_image_width * 2, max_image_height * 2);
    }

    /**
     * Two passes: the first reads only the bounds, the second decodes with one sample size taken
     * from the larger rounded ratio, keeping the aspect ratio. For 5000x3000 with 2048 bounds, the
     * ratios round to 2 and 1, so the sample size is 2 and the result is about 2500x1500, which
     * can still exceed a bound.
     */
    public static Bitmap decodeJpgBuffer(byte[] data, int size, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, size, options);
            int pictureWidth = options.outWidth;
            int pictureHeight = options.outHeight;
            int sampleSize = 1;
            if (pictureWidth > maxWidth || pictureHeight > maxHeight) {
                int widthSample = Math.round((float) pictureWidth / maxWidth);
                int heightSample = Math.round((float) pictureHeight / maxHeight);
                sampleSize = Math.max(widthSample, heightSample);//保证不变形
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(data, 0, size, options);
        } catch (OutOfMemoryError oom) {
            TTLog.e(TAG, "decodeJpgBuffer oom:" + oom.getMessage());
        } catch (Exception e) {
            TTLog.e(TAG, "decodeJpgBuffer failed:" + e.getMessage());
            bitmap = null;
        }
        return bitmap;
    }


    //把纹理数据导出到磁盘
    //default image format is PNG
    @TTNativeCall
    public static void writeTexToDist(byte[] texData, int width, int height, String path) {
        byte[] data = new byte[texData.length];
        for (int i = 0; i < texData.length; i++) {
            byte temp = texData[i];
            data[i] = temp;
        }
        Bitmap Img = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Img.copyPixelsFromBuffer(ByteBuffer.wrap(data));

        String file_name = path;
        if (file_name != null) {
            File file = new File(file_name);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
                if (Img.compress(Bitmap.CompressFormat.PNG, 100, fout)) {
                    fout.flush();
                    // Recycled only after a successful compress.
                    Img.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static long getCurrentDrawCallCount() {
        return currentDrawCallCount;
    }

    /**
     * A null callback is ignored. The request is served at the end of the next presentRenderbuffer
     * on the render thread.
     */
    public static void getGameScreenShot(ScreenShotCallback callback) {
        if (callback != null) {
            screenShotCallback = callback;
            screenShotFlag = true;
        }
    }

    private static void checkScreenShoot() {
        if (screenShotFlag) {
            //reset flag
            screenShotFlag = false;
            if (mGameViewRef == null || mGameViewRef.get() == null) {
                return;
            }
            ITTGameSurfaceView parent = mGameViewRef.get();
            createScreenShot(0, 0, parent.getCanvasWidth(), parent.getCanvasHeight());
        }
    }

    /**
     * Pixels are read at once on the GL thread; the flip, channel swap and callback run in the
     * task posted through postRunable. With x and y at 0, a zero width or height is rejected.
     */
    private static void createScreenShot(int x, int y, final int w, final int h) {
        try {
            if (x < 0 || y < 0 || w < 0 || h < 0 || x >= w || y >= h) {
                TTLog.e(TAG, "createScreenShot params error x=" + x + " y=" + y + " w=" + w + " h=" + h);
                return;
            }

            final int[] bitmapBuffer = new int[w * h];

            IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
            intBuffer.position(0);
            GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);

            TTEngine.getInstance().getQQEnv().postRunable(new Runnable() {
                @Override
                public void run() {
                    int bitmapSource[] = new int[w * h];
                    // GL rows run bottom-up, so row i moves to row h-1-i. The swap exchanges bits
                    // 0-7 and 16-23 and keeps the rest; for example, 0x11223344 becomes
                    // 0x11443322.
                    int offset1, offset2;
                    // 上下翻转并交换R、B通道
                    for (int i = 0; i < h; i++) {
                        offset1 = i * w;
                        offset2 = (h - i - 1) * w;
                        for (int j = 0; j < w; j++) {
                            int texturePixel = bitmapBuffer[offset1 + j];
                            int blue = (texturePixel >> 16) & 0xff;
                            int red = (texturePixel << 16) & 0x00ff0000;
                            int pixel = (texturePixel & 0xff00ff00) | red | blue;
                            bitmapSource[offset2 + j] = pixel;
                        }
                    }

                    // A null callback at this point means the bitmap is built and dropped.
                    Bitmap bitmap = Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888);
                    if (screenShotCallback != null) {
                        screenShotCallback.onScreenShotCallback(bitmap);
                    }
                }
            });

        } catch (Exception e) {
            TTLog.e(TAG, "createScreenShot exception ", e);
        }
    }

    /**
     * Samples at most once per CHECK_BLACK_INTERVAL. It reads a 128x128 block at the canvas
     * centre; a 720x1280 canvas gives x=296 and y=576. A canvas smaller than 128 on either side
     * gives a negative origin, and that sample is skipped.
     */
    private static void checkBlackScreen() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCheckBlackTime < CHECK_BLACK_INTERVAL) {
            return;
        }

        lastCheckBlackTime = currentTime;

        if (mGameViewRef == null || mGameViewRef.get() == null) {
            return;
        }

        ITTGameSurfaceView parent = mGameViewRef.get();
        final int w = 128, h = 128;
        final int x = parent.getCanvasWidth() / 2 - w / 2;
        final int y = parent.getCanvasHeight() / 2 - h / 2;

        if (x < 0 || y < 0) {
            TTLog.e(TAG, "checkBlackScreen params error x=" + x + " y=" + y + " w=" + w + " h=" + h);
            return;
        }

        try {
            final int[] bitmapBuffer = new int[w * h];
            IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
            intBuffer.position(0);

            GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);

            TTEngine.getInstance().getQQEnv().postRunable(new Runnable() {
                @Override
                public void run() {
                    // 中心区域所有像素相同即视为黑屏
                    boolean isBlack = true;
                    int length = bitmapBuffer.length;
                    // Any single colour across the whole block counts as black, not only black
                    // pixels.
                    int compareColor = 0;
                    if (length > 0) {
                        compareColor = bitmapBuffer[0];
                    }

                    for (int i = 1; i < length; i++) {
                        if (bitmapBuffer[i] != compareColor) {
                            isBlack = false;
                            break;
                        }
                    }

                    if (isBlack) {
                        // Set only when a streak starts, so the value keeps marking when the
                        // uniform centre was first seen.
                        if (lastBlackTime <= 0) {
                            lastBlackTime = System.currentTimeMillis();
                        }
                    } else {
                        lastBlackTime = -1l;
                    }
                }
            });

        } catch (Exception e) {
            TTLog.e(TAG, "checkBlackScreen exception ", e);
        }
    }

    /**
     * Returns -1 before any uniform sample or after a varied one; otherwise returns the start time
     * of the current uniform streak, from which callers can measure its length.
     */
    public static long getLastBlackTime() {
        return lastBlackTime;
    }
}
