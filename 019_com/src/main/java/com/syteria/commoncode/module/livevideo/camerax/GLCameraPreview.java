/*
 * Renders the camera preview through a filter processor on the GL thread, drawing only when a
 * render is requested. When a frame is available, onDrawFrame draws it at the window size, passes
 * the returned RGBA bytes to CameraManager and caps the frame rate by sleeping the render thread;
 * otherwise it paints the screen black. Pause, resume and surface creation reset the processor
 * through queueEvent, so its GL work stays on the render thread, and mHaveFrame is cleared at each
 * of these steps. Size changes reach the listener on the UI thread through post.
 */
package com.syteria.commoncode.module.livevideo.camerax;

import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.syteria.commoncode.module.livevideo.uicontrol.ChooseBeautifyModeControl;
import com.syteria.commoncode.module.livevideo.util.kapala.KapalaiViewControl;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.commoncode.module.livevideo.ttpic.MyFilterProcessTex;
import com.tencent.ttpic.VideoModule;
import com.tencent.util.PhoneProperty;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(14)
public class GLCameraPreview extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final String TAG = "GLCameraPreview";
    public static long tt = 0;
    public static long traceTime = 0;
    /**
     * Frames counted in the last full one-second window, written by updateFps; static, so every
     * instance shares it.
     */
    public static int fps = 0;

    public interface GLCameraPreviewListener {

        void onSurfaceCreatedNotify();

        void onScreenSnapNotify();

        void onSurfaceChanged(int width, int height);
    }

    protected GLCameraPreviewListener mListener = null;

    /**
     * Static lock guarding reads of mPendingEffectIndex in getEffectIndex.
     */
    private static final Object mFilterLock = new Object();

    /**
     * Default draw size until onSurfaceChanged stores the real surface size.
     */
    private int mWindowWidth = 640;
    private int mWindowHeight = 480;

    protected volatile boolean mNeedSwitchCamera = false;

    // SurfaceCreated 是否执行过
    protected boolean isSurfaceCreated = false;

    float[] mTransformMatrix = new float[16];

    MyFilterProcessTex mFilterProcess;
    private Handler mHanlder;

    protected boolean mIsUseSurfaceTexture = false;

    int mPendingEffectIndex = 0;

    volatile boolean mIsChangingFilter = false;

    /**
     * Set back to true at the end of every onDrawFrame call, whether or not a frame was drawn.
     */
    volatile boolean mAcceptData = true;

    /**
     * When false, onDrawFrame paints black instead of the filtered preview; pause, resume and
     * clearScreen all reset it.
     */
    boolean mHaveFrame = false;

    protected static final int SECOND = 1000;

    protected static final int VALID_FPS_MIN = 10;
    protected static final int VALID_FPS_MAX = 30;

    protected static int MAX_FPS = 15;
    /**
     * Integer division gives 1000 / 15 = 66 ms per frame; it is computed once at class load, so a
     * later change to MAX_FPS leaves it as is.
     */
    protected static long intervalThreshold = SECOND / MAX_FPS;

    private boolean mRunKapalaiPiTu = false;

    public GLCameraPreview(Context context) {
        super(context);
        initial();
    }

    public GLCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    private void initial() {
        VideoModule.init(LiveVideoEnvPolicy.g().getApplicationContext());
        // An OpenGL ES 2 context is needed for the GLES20 calls in onDrawFrame.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only after requestRender, not continuously.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setListener(GLCameraPreviewListener listener) {
        mListener = listener;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        if (PhoneProperty.instance().isUseCPUDecodeYUV()) {
            // The renderer name is lower-cased, so the substring checks ignore case.
            String renderer = glUnused.glGetString(GL10.GL_RENDERER).toLowerCase();
            if ((renderer.contains("adreno") && renderer.contains("200"))
                    || (renderer.contains("sgx") && renderer.contains("530"))) {
                PhoneProperty.instance().setRestrictPreviewData(true);
            }
        }

        // Runs each time the GL context is created, so the processor is reset and set up again at
        // 640x480 for the new context.
        mFilterProcess.clear();
        mFilterProcess.initialWithSize(640, 480);

        if (ChooseBeautifyModeControl.getInstance().shouldModelCloseShareBuffer()) {
            mFilterProcess.openShareBuffer(false);
        }
    }

    public void onSurfaceChanged(GL10 glUnused, final int width, final int height) {
        mWindowWidth = width;
        mWindowHeight = height;
        if (mFilterProcess != null) {
            mFilterProcess.updatePreviewSize(width, height);
        }
        // onSurfaceChanged runs on the GL thread, so the listener call is posted to the UI thread
        // and checks for null when it runs.
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onSurfaceChanged(width, height);
                }
            }
        });
    }


    public void setFilterAndBeautifyLevel() {

    }

    public void onDrawFrame(GL10 glUnused) {
        mRunKapalaiPiTu=false;

        if(mRunKapalaiPiTu) {
            if (KapalaiViewControl.FILTER_TIME_START3 != 0) {
                KapalaiViewControl.COLLECTOR
                        .addFrame((System.nanoTime() - KapalaiViewControl.FILTER_TIME_START3) / 1000000);

            }

            KapalaiViewControl.FILTER_TIME_START3 = System.nanoTime();
        }

        if (mHaveFrame) {
            if (mFilterProcess != null) {

                if(mRunKapalaiPiTu) {
                    KapalaiViewControl.FILTER_TIME_START = System.nanoTime();
                }

                // An override runs on the render thread just before each frame is drawn.
                setFilterAndBeautifyLevel();

                // The RGBA result may be null; the capture below uses the processor's own width
                // and height, not the window size.
                byte[] datas = mFilterProcess.showPreviewAndReturnRGBA(mWindowWidth, mWindowHeight);

                if(mRunKapalaiPiTu) {
                    KapalaiViewControl.COLLECTOR
                            .addPituTime((System.nanoTime() - KapalaiViewControl.FILTER_TIME_START) / 1000000);
                }
                if (datas != null) {
                    CameraManager.getInstance().captureFrameData(datas, mFilterProcess.getWidth(),
                            mFilterProcess.getHeight());
                }

                checkFps();

            }
        } else {
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Blocks until the black clear has finished.
            GLES20.glFinish();
        }
        mAcceptData = true;
    }

    private void checkFps() {
        // The first frame only records its time; later frames compare against the end of the
        // previous frame.
        if (-1 == lastUpdateTime) {
            lastUpdateTime = System.currentTimeMillis();
            updateFps(false, lastUpdateTime);
        } else {
            currUpdateTime = System.currentTimeMillis();
            updateFps(true, currUpdateTime);

            if (nNeedSleep) {
                long deltatime = currUpdateTime - lastUpdateTime;
                // Example: with a 66 ms threshold and 40 ms since the last frame, the thread
                // sleeps 26 ms.
                if (deltatime < intervalThreshold) {
                    try {
                        Thread.sleep(intervalThreshold - deltatime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Read again after any sleep, so the next interval does not count the sleep.
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    private long lastUpdateTime = -1;
    private long currUpdateTime;
    private long fpsCheckTime = 0;
    private int nCurrFps = 0;
    private int count = 0;
    private boolean nNeedSleep = false;

    /**
     * Counts one call per frame. Once 1000 ms have passed since fpsCheckTime, the count is
     * published as the fps value and a new window starts at 1. With MAX_FPS 15, throttling turns
     * on at 17 fps or more and off below 13; from 13 to 16 it stays as it was. The first call sees
     * fpsCheckTime 0 and publishes 0, but bNeedState is false then, so the throttle is untouched.
     */
    private void updateFps(boolean bNeedState, long timestamp) {
        if ((timestamp - fpsCheckTime) >= SECOND) {
            nCurrFps = count;
            fpsCheckTime = timestamp;
            count = 0;

            fps = nCurrFps;
            if (bNeedState) {
                if (nCurrFps >= (MAX_FPS + 2)) {
                    nNeedSleep = true;
                } else if (nCurrFps < (MAX_FPS - 2)) {
                    nNeedSleep = false;
                }
            }

        }
        count++;
    }

    public void onPreviewPause() {
        mHaveFrame = false;
        if (mFilterProcess != null) {
            // Queued so the clear runs on the GL thread before onPause stops it.
            queueEvent(new Runnable() {
                public void run() {
                    mFilterProcess.clear();
                }
            });
        }
        onPause();
    }

    public void onPreviewResume() {
        mHaveFrame = false;
        if (mFilterProcess != null) {
            // Queued so the processor is set up again on the GL thread once onResume restarts it.
            queueEvent(new Runnable() {
                public void run() {
                    mFilterProcess.initial();
                }
            });
        }
        onResume();
    }

    public void clearScreen() {
        mHaveFrame = false;
        requestRender();
    }

    public void setSmoothLevel(final int level) {
        // Levels outside 1 to 5 are ignored.
        if (level > 0 && level <= 5) {

            queueEvent(new Runnable() {
                public void run() {
                    mFilterProcess.setupSmoothLevel(level);
                }
            });
        }
    }

    public int getEffectIndex() {
        synchronized (mFilterLock) {
            return mPendingEffectIndex;
        }
    }

    @Override
    public void onResume() {
        mHaveFrame = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        mHaveFrame = false;
        if (mFilterProcess != null) {
            // Runs on the GL thread, marking the surface as not created and clearing the processor
            // before the thread pauses.
            queueEvent(new Runnable() {
                public void run() {
                    isSurfaceCreated = false;
                    mFilterProcess.clear();
                }
            });
        }
        super.onPause();
    }
}
