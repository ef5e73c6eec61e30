/*
 * Drives a mini game's GL render loop and offers static helpers that reach the current renderer
 * without holding it. onSurfaceCreated registers the instance in a static weak reference and
 * creates the engine director once, injecting JS and loading fonts. onDrawFrame then runs queued
 * render tasks, the native looper, timers and canvas present, and sleeps to hold the frame rate.
 * onSurfaceDestroy pauses and tears the director down, so the next creation starts over. The
 * static path, resource and view lookups all go through getGameRender and give null or false until
 * a renderer has registered.
 */
package com.tencent.mobileqq.minigame.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.tencent.mobileqq.minigame.config.EngineConfig;
import com.tencent.mobileqq.minigame.data.Touch;
import com.tencent.mobileqq.minigame.data.TouchEvent;
import com.tencent.mobileqq.minigame.engine.TTEngine;
import com.tencent.mobileqq.minigame.font.FontBitmapManager;
import com.tencent.mobileqq.minigame.interf.GameSurfaceViewInterface;
import com.tencent.mobileqq.minigame.interf.MiniGameInfo;
import com.tencent.mobileqq.minigame.interf.UICallback;
import com.tencent.mobileqq.minigame.load.JSPreloadManager;
import com.tencent.mobileqq.minigame.qqEnv.QQEnvManager;
import com.tencent.mobileqq.minigame.ticker.TTTicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRender implements EglSurfaceView.Renderer {
    // 该类的弱引用
    private static WeakReference<GameRender> gameRenderRef = null;
    // 获取 render view 高宽
    private int surfaceWidth;
    private int surfaceHeight;
    private float density;

    /**
     * Half of the default decode limit: the two-argument decodeJpgBuffer doubles both values,
     * giving 2048x2048.
     */
    static int decodeMaxWidth = 1024;
    static int decodeMaxHeight = 1024;

    /**
     * Static, so only the first present in the process is logged, not the first present of each
     * renderer.
     */
    private static boolean firstFrame = true;
    private long startTime;

    /**
     * Volatile because the view's pause and resume calls write it, while onDrawFrame reads it on
     * the render thread.
     */
    private volatile boolean paused = false;
    // 存储小游戏资源的路径
    private Map<String, String> resPathCache = new HashMap<>();

    private int unusedCount = 0;
    private long unusedTime = 0;
    // 展示的 View
    private static WeakReference<GameSurfaceViewInterface> renderViewRef;
    // 小游戏信息
    private MiniGameInfo gameInfo;
    private Context context;
    private UICallback uiCallback;
    /**
     * Refreshed from the engine at the end of each drawn frame; paused frames leave the last value
     * in place.
     */
    private static long drawCallCount = 0;

    public GameRender(Context context, int width, int height, float density) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        this.density = density;
        this.context = context;
    }

    public MiniGameInfo getGameInfo() {
        return gameInfo;
    }

    public Map<String, String> getResPathCache() {
        return resPathCache;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Reports true for any type, method and parameter.
     */
    public static boolean isJavaMethodExist(int type, String method, String param) {
        return true;
    }

    /**
     * Does nothing when no view is registered or the view has been collected. Any EGL result other
     * than EGL_SUCCESS is logged with its code.
     */
    public static void presentRenderbuffer() {
        if (firstFrame) {
            firstFrame = false;
            Log.i("V8EngineTest:", "presentRenderbuffer:"
                    + System.currentTimeMillis());
        }

        if (renderViewRef != null && renderViewRef.get() != null) {
            GameSurfaceViewInterface v = renderViewRef.get();
            int errCode = v.presentRenderbuffer();
            if (errCode != EGL10.EGL_SUCCESS) {
                QQEnvManager.getQqEnvInterface().getLog().e("GameRender",
                        "presentRenderbuffer error, errcode:" + errCode);
            }
        }
    }

    /**
     * Returns null, after a warning, when no renderer is registered; otherwise resolves the path
     * against that renderer's game info.
     */
    public static String getSandBoxPath(String filePath) {
        String path = null;
        GameRender gameRender = getGameRender();
        if (gameRender == null) {
            QQEnvManager.getQqEnvInterface().getLog().w("getSandBoxPath", "thread error for path:" + filePath);
        } else {
            path = QQEnvManager.getQqEnvInterface().getSandBoxPath(gameRender.gameInfo, filePath);
        }
        return path;
    }

    /**
     * Falls back to false, with a warning, when no renderer is registered.
     */
    public static boolean isOpenDataResource(String filePath) {
        boolean isOpenDataRes = false;
        GameRender gameRender = getGameRender();
        if (gameRender == null) {
            QQEnvManager.getQqEnvInterface().getLog().w("isOpenDataResource", "thread error for path:" + filePath);
        } else {
            isOpenDataRes = QQEnvManager.getQqEnvInterface().isOpenDataResource(gameRender.getGameInfo(), filePath);
        }
        return isOpenDataRes;
    }

    /**
     * Caps decoding at twice the static limits, which is 2048x2048 with the defaults.
     */
    public static Bitmap decodeJpgBuffer(byte[] bytes, final int len) {
        return decodeJpgBuffer(bytes, len, decodeMaxWidth * 2, decodeMaxHeight * 2);
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, reads only the size, and the
     * second decodes with a sample size chosen from that size. Returns null when decoding fails or
     * runs out of memory; both cases are logged, not thrown.
     */
    public static Bitmap decodeJpgBuffer(byte[] bytes, final int len, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, len, opt);

            int outWidth = opt.outWidth;
            int outHeight = opt.outHeight;

            opt.inSampleSize = 1;
            // The larger of the two ratios is used, so both sides come within their limits. For
            // example, 8192x4096 against 2048x2048 gives ws=4 and hs=2, so the sample size is 4
            // and the result is 2048x1024.
            if (outWidth > maxWidth || outHeight > maxHeight) {
                // 只要有一个长宽越过了界，就进行压缩
                int ws = Math.round((float) outWidth / maxWidth);
                // Rounding can leave the sample size at 1: a width of 2600 against a limit of 2048
                // gives 1.27, which rounds to 1, so the full 2600 width is decoded.
                int hs = Math.round((float) outHeight / maxHeight);
                opt.inSampleSize = Math.max(ws, hs);
            }

            // Must be switched back, or the second call would again return only the bounds and no
            // bitmap.
            opt.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, len, opt);
        } catch (OutOfMemoryError e) {
            QQEnvManager.getQqEnvInterface().getLog().e("GameRender", "decodeJpgBuffer oom:" + e.getMessage());
        } catch (Exception e) {
            QQEnvManager.getQqEnvInterface().getLog().e("GameRender", "decodeJpgBuffer failed:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Expects buffer to hold w*h ARGB_8888 pixels of 4 bytes each, for example 400 bytes for
     * 10x10, which copyPixelsFromBuffer reads in order. With a null path the bitmap is built but
     * nothing is written.
     */
    public static void writeTexToDist(final byte[] buffer, final int w, final int h,
                               final String filePath) {
        final byte[] tempBuffer = new byte[buffer.length];
        for (int i = 0; i < buffer.length; i++) {
            tempBuffer[i] = buffer[i];
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        ByteBuffer data = ByteBuffer.wrap(tempBuffer);
        bitmap.copyPixelsFromBuffer(data);

        if (filePath != null) {
            File file = new File(filePath);
            // An existing file is deleted first, so the new PNG replaces it.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value has no effect. The stream is flushed only
                // when compression succeeds, and it is closed in finally either way.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush();
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static long getCurrentDrawCallCount() {
        return drawCallCount;
    }

    // 读取对应资源所在的路径
    public static String getResPath(String fileName, String defaultPath) {
        // Checks the cache first. On a miss it asks the environment and stores only a non-empty
        // answer, so a null or empty result is asked for again on every call. Returns null when no
        // renderer is registered.
        String filePath = null;

        GameRender gameRender = getGameRender();
        if (gameRender == null) {
            return null;
        }

        // Example: fileName "a.png" with defaultPath "img" gives the key "a.png_img".
        String key = fileName + "_" + defaultPath;
        if (!gameRender.resPathCache.containsKey(key)) {
            filePath = QQEnvManager.getQqEnvInterface().getResPath(fileName, defaultPath, gameRender.gameInfo);
            if (!TextUtils.isEmpty(filePath)) {
                gameRender.resPathCache.put(key, filePath);
                Log.d("GameRender", "getResPath() name:" + fileName + ",type:" + defaultPath + ",resPath:" + filePath);
            }

        } else {
            filePath = gameRender.resPathCache.get(key);
        }

        return filePath;
    }

    /**
     * Logs which step failed, either the reference never set or its renderer collected, before
     * returning null.
     */
    public static GameRender getGameRender() {
        if (gameRenderRef == null) {
            QQEnvManager.getQqEnvInterface().getLog().i("GameRender", "[getGameRender], errInfo->mGameRenderRef is null");
            return null;
        }
        GameRender gameRender = gameRenderRef.get();
        if (gameRender == null) {
            QQEnvManager.getQqEnvInterface().getLog().i("GameRender", "[getGameRender], errInfo->mGameRenderRef.get() is null");
            return null;
        }

        return gameRender;
    }


    /**
     * Hands back the registered view only while a renderer is registered, so the result is null
     * before the first onSurfaceCreated even if setRenderView already ran.
     */
    public static GameSurfaceViewInterface getRenderView() {
        try {
            GameRender render = getGameRender();
            if (render != null) {
                return renderViewRef == null ? null : renderViewRef.get();
            }
        } catch (OutOfMemoryError e) {
            QQEnvManager.getQqEnvInterface().getLog().e("GameRender", "[getRenderView], errInfo->", e);
            return null;
        }
        return null;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // A paused frame returns before any engine call, so tasks, timers and drawing all wait
        // until setPaused(false) or onSurfaceCreated clears the flag.
        if (paused) {
            return;
        }
        // 处理游戏运行逻辑
        long frameStartTime = System.currentTimeMillis();
        // Tasks posted through RenderTaskManager run here, on the GL thread, once per drawn frame.
        RenderTaskManager.execute();
        // 循环处理回调
        TTEngine.nativeLooperCall(TTEngine.directorHandle);

        // 回调定时器回调
        TTTicker.nativeCallbackTicker(System.currentTimeMillis());

        TTEngine.nativeCanvasPresent();
        drawCallCount = TTEngine.nativeGetCurrentFrameDrawCallCount();

        long frameEndTime = System.currentTimeMillis();
        try {
            // Sleeps off the rest of the frame budget, computed with integer division. At 60 fps
            // the budget is 1000/60 = 16 ms, so a 10 ms frame sleeps 6 ms and a frame of 16 ms or
            // more does not sleep.
            long delay = 1000 / TTTicker.getsFps() - (frameEndTime - frameStartTime);
            if (delay > 0) {
                // 直到达到限定的帧率
                Thread.sleep(delay);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixes the view's buffer to the new size, then passes the size to the engine. The cast needs
     * the static view reference to be set, alive and a SurfaceView, which GameSurfaceView.init
     * arranges.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        ((SurfaceView) renderViewRef.get()).getHolder().setFixedSize(width,
                height);
        TTEngine.nativeSurfaceChanged(width, height);
        Log.i("GameRender", "onSurfaceChanged: width=" + width + ",height="
                + height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        // Registers this instance unless it is already registered, so it replaces any earlier
        // renderer.
        if ((gameRenderRef == null) || (gameRenderRef.get() != this)) {
            gameRenderRef = new WeakReference(this);
        }
        // The handle is -1 before the first creation and again after onSurfaceDestroy, so director
        // creation, JS injection and font setup happen once per director, not on every surface
        // creation.
        if (TTEngine.directorHandle == -1L) {
            int gameWidth = this.surfaceWidth;
            int gameHeight = this.surfaceHeight;
            // The director is sized from the constructor's width and height, not from
            // onSurfaceChanged.
            TTEngine.directorHandle = TTEngine.CreateDirector(gameWidth, gameHeight, EngineConfig.DEFAULT_MODE);

            long injectTime = System.currentTimeMillis();
            //注入JS代码
            JSPreloadManager.injectJS(context);
            Log.i("V8EngineTest:", "injectJS cost time" + (System.currentTimeMillis() - injectTime));

            FontBitmapManager.init(context);
        }

        // Touch timestamps are measured from this point, so they restart at 0 after each surface
        // creation.
        startTime = System.currentTimeMillis();
        TTEngine.nativeSurfaceCreated();

        // The callback fires after native surface setup and only if setUiCallback ran earlier.
        if (uiCallback != null) {
            uiCallback.onCreateFinish();
        }
        // Clearing the flag here lets onDrawFrame run again after onSurfaceDestroy set it.
        paused = false;
    }

    @Override
    public void onSurfaceDestroy(GL10 gl) {
        Log.e("GameRender", "GameRender onSurfaceDestroy!!");
        // Pausing before teardown keeps any later onDrawFrame from reaching the disposed engine
        // until onSurfaceCreated clears the flag.
        paused = true;

        TTEngine.nativeFinalize();
        TTEngine.nativeDiposeDirector(TTEngine.directorHandle);
        // Resetting the handle to -1 makes the next onSurfaceCreated build a new director and
        // inject JS again.
        TTEngine.directorHandle = -1L;
        JSPreloadManager.reset();
    }

    public native void nativeOnTouch(int type, ArrayList<Touch> touches, ArrayList<Touch> changedTouches, double timeStamp);

    public void onTouch(TouchEvent touchEvent) {
        // Example: a touch 2500 ms after onSurfaceCreated gets timestamp 2500.
        touchEvent.timestamp = System.currentTimeMillis() - startTime;
        nativeOnTouch(touchEvent.type, touchEvent.touches, touchEvent.changedTouches, touchEvent.timestamp);
    }


    public void setGameInfo(MiniGameInfo game) {
        gameInfo = game;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * A null view is ignored and the previous one is kept. The reference is static, so the last
     * call wins for every renderer.
     */
    public void setRenderView(GameSurfaceViewInterface surfaceView) {
        if (surfaceView != null) {
            renderViewRef = new WeakReference(surfaceView);
        }
    }

    public void setUiCallback(UICallback uiCallback) {
        this.uiCallback = uiCallback;
    }
}
