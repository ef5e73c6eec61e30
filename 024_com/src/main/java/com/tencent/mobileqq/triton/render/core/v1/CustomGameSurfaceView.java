/*
 * Renders a GameRender on a dedicated HandlerThread that owns an EGL10 context, made current with
 * a dummy surface at construction so GL work can run before any window exists. SurfaceHolder
 * callbacks arrive on the UI thread and, through HandlerWrapper.call, swap the window EGL surface
 * in and out on the GL thread while the caller blocks. Frames are driven by doFrame: first from a
 * Choreographer callback posted on the GL thread, then reposted on the GL handler with a delay
 * aimed at TTTicker's frame rate. Pausing stops the reposting, and resuming posts a fresh frame.
 * The fields glCore, eglSurface and surfaceCreated are written on the GL thread.
 */
package com.tencent.mobileqq.triton.render.core.v1;

import android.annotation.TargetApi;
import android.app.Activity;
import android.opengl.EGL14;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.mobileqq.triton.render.GameRender;
import com.tencent.mobileqq.triton.ticker.TTTicker;

import javax.microedition.khronos.egl.EGLSurface;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CustomGameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Choreographer.FrameCallback {
    /**
     * The hex hash code keeps log lines of separate instances apart and also names the GL thread.
     */
    private String TAG = "CustomGameSurfaceView-" + Integer.toHexString(hashCode());

    private Activity context;
    private int screenWidth;
    private int screenHeight;
    private float screenScale = 1;

    private HandlerThread glThread;
    private HandlerWrapper glHandler;

    /**
     * Volatile because it is set by the pause and resume methods but read by doFrame on the GL
     * thread.
     */
    private volatile boolean paused = false;
    private boolean surfaceCreated = false;

    private GameRender render;
    private EGL10ContextCore glCore;
    private EGLSurface eglSurface;

    public CustomGameSurfaceView(Activity context, int width, int height, float pixelRatio) {
        super(context);
        this.context = context;
        this.screenWidth = width;
        this.screenHeight = height;
        this.screenScale = pixelRatio;
        init();
    }

    private void init() {
        // Runs before the holder callback is added, because the surface callbacks use glHandler
        // without a null check.
        assureGlThread();
        render = new GameRender(context, screenWidth, screenHeight, screenScale);
        // Fixes the surface buffer at the requested size, whatever size the view is laid out at.
        getHolder().setFixedSize(screenWidth, screenHeight);
        getHolder().addCallback(this);
    }

    private void assureGlThread() {
        if (glThread == null) {
            glThread = new HandlerThread(TAG);
            glThread.start();
            while (!glThread.isAlive()) ;
            glHandler = new HandlerWrapper(glThread.getLooper());
            // Blocks the constructor until the context exists and is current on the GL thread.
            glHandler.call(new Runnable() {
                @Override
                public void run() {
                    glCore = new EGL10ContextCore();
                    eglSurface = glCore.createDummySurface();
                    glCore.makeCurrent(eglSurface);
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public int presentRenderbuffer() {

        // Swaps only when a real window surface is current and not paused; otherwise it reports
        // EGL_SUCCESS, so callers see no error for a skipped present.
        if (!paused && surfaceCreated && glCore != null && eglSurface != null) {
            glCore.swapBuffer(eglSurface);
            return EGL14.eglGetError();
        }
        return EGL14.EGL_SUCCESS;
    }

    public GameRender getRender() {
        return this.render;
    }

    public void exitMiniProgram() {
        context.finish();
    }

    private void onSurfaceViewResume() {
        if (paused) {
            Log.d(TAG, "run: resume runnable");
            paused = false;
            // doFrame stops reposting itself while paused, so resuming has to post one frame to
            // restart the loop.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    doFrame(0);
                }
            };
            queueEvent(runnable, 0);
        }
    }

    private void onSurfaceViewPause() {
        // Pausing has no effect until the GL core exists.
        if (!paused && glCore != null) {
            Log.d(TAG, "run: pause runnable");
            paused = true;
        }
    }

    private void queueEvent(Runnable r, long delay) {
        if (glHandler != null) {
            // A negative delay, such as from a frame that overran its budget, posts immediately.
            glHandler.postDelayed(r, delay <= 0 ? 0 : delay);
        }
    }

    private void destroyGlThread() {
        if (glHandler != null) {
            // The fields are cleared only after call returns, so the runnable still sees them as
            // non-null; the caller waits until the looper has been told to quit.
            glHandler.call(new Runnable() {
                @Override
                public void run() {
                    glHandler.removeCallbacksAndMessages(null);
                    glThread.getLooper().quit();
                }
            });
            glHandler = null;
            glThread = null;
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        // Synchronous, so the window surface is current and surfaceCreated is true before this
        // callback returns; any previous surface, dummy or old window, is destroyed first.
        glHandler.call(new Runnable() {
            @Override
            public void run() {
                if (glCore == null) {
                    glCore = new EGL10ContextCore();
                }
                if (eglSurface != null) {
                    glCore.destroyEGLSurface(eglSurface);
                }
                eglSurface = glCore.createSurface(holder.getSurface());
                glCore.makeCurrent(eglSurface);
                surfaceCreated = true;
            }
        });

        // Runs on the GL thread, so Choreographer.getInstance gives that thread's Choreographer
        // and doFrame is called there. Both pending frame sources are removed before posting, so
        // only one frame loop is ever running.
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                render.onSurfaceCreated(null, null);
                glHandler.removeCallbacks(mDoFrameRunnable);
                Choreographer.getInstance().removeFrameCallback(CustomGameSurfaceView.this);
                Choreographer.getInstance().postFrameCallback(CustomGameSurfaceView.this);
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, final int format, final int width, final int height) {
        Log.d(TAG, "surfaceChanged: " + width + ", " + height);
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                if (render != null) {
                    render.onSurfaceChanged(null, width, height);
                }
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        // Synchronous, because the holder's surface must not be used after surfaceDestroyed
        // returns. Switching back to a dummy surface keeps the context current, and clearing
        // surfaceCreated stops doFrame and presentRenderbuffer from touching the old surface.
        glHandler.call(new Runnable() {
            @Override
            public void run() {
                if (render != null) {
                    render.onSurfaceDestroy(null);
                }
                glCore.destroyEGLSurface(eglSurface);
                eglSurface = glCore.createDummySurface();
                glCore.makeCurrent(eglSurface);
                surfaceCreated = false;
            }
        });
    }

    private Runnable mDoFrameRunnable = new Runnable() {
        @Override
        public void run() {
            doFrame(0);
        }
    };

    @Override
    public void doFrame(long frameTimeNanos) {

        if (glCore == null) {
            Log.w(TAG, "doFrame: gl not init yet");
            return;
        }

        if (surfaceCreated == false) {
            Log.w(TAG, "doFrame: surface not created yet");
            return;
        }

        // While paused nothing is queued, so the loop ends here until onSurfaceViewResume posts a
        // new frame.
        if (!paused) {
            long start = System.currentTimeMillis();
            render.onDrawFrame(null);
            long diff = System.currentTimeMillis() - start;
            // Integer division sets the budget: at 60 fps it is 1000/60 = 16 ms, so a 10 ms draw
            // waits 6 ms, and a 20 ms draw gives -4, which queueEvent treats as 0.
            long delta = 1000 / TTTicker.getsFps() - diff;
            queueEvent(mDoFrameRunnable, delta);
        }
    }

    private static class HandlerWrapper extends Handler {
        public HandlerWrapper(Looper looper) {
            super(looper);
        }

        /**
         * Posts r and blocks the caller until r has run on the handler's thread. It must not be
         * called from that thread, which would wait on a runnable only it can run.
         */
        public void call(final Runnable r) {
            final Object syncObj = new Object();
            // The caller holds syncObj until wait releases it, so the runnable cannot notify
            // before the caller is waiting.
            synchronized (syncObj) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (syncObj) {
                            r.run();
                            syncObj.notifyAll();
                        }
                    }
                });
                try {
                    syncObj.wait();
                } catch (InterruptedException e) {
                    // After an interrupt the caller returns without knowing whether r has run.
                    e.printStackTrace();
                }
            }
        }
    }

}
