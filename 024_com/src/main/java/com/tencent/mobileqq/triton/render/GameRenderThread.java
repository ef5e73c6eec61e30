/*
 * Runs a GL render thread that first calls an optional pre-start listener and then blocks until
 * startRendering releases it, after which the inherited GLThread loop runs. The id of the thread
 * is kept in a static field, so any thread can ask isGLThread whether it is the one running the
 * render loop.
 */
package com.tencent.mobileqq.triton.render;

import com.tencent.mobileqq.triton.engine.TTLog;
import com.tencent.mobileqq.triton.render.core.GLThread;
import com.tencent.mobileqq.triton.render.core.TTGLSurfaceView;

import java.lang.ref.WeakReference;

public class GameRenderThread extends GLThread {

    private static final String TAG = "GameRenderThread";

    private static long sGLThreadId = -1;

    private IPreStartListener mPreStartListener;

    private boolean mWaitPreStart = true;

    private Object mGameThreadLock = new Object();

    public interface IPreStartListener {
        void onPreStart();
    }

    public GameRenderThread() {
        super(null);
    }

    public void setPreStartListener(IPreStartListener listener) {
        this.mPreStartListener = listener;
    }

    public void setGLSurfaceView(WeakReference<TTGLSurfaceView> glSurfaceViewWeakRef) {
        mGLSurfaceViewWeakRef = glSurfaceViewWeakRef;
    }

    @Override
    public void run() {
        // Recorded first, so isGLThread already answers true inside onPreStart and in the
        // inherited loop; each new instance that starts overwrites the value.
        sGLThreadId = Thread.currentThread().getId();
        if (mPreStartListener != null) {
            mPreStartListener.onPreStart();
        }

        synchronized (mGameThreadLock) {
            // The flag is read under the same lock that startRendering takes, so a startRendering
            // call made before this point clears the flag and the thread skips the wait instead of
            // missing the notify.
            if (mWaitPreStart) {
                try {
                    mGameThreadLock.wait();
                } catch (InterruptedException e) {
                    // An interrupt only logs, and the thread goes on into the render loop anyway.
                    TTLog.e(TAG, "game render thread pre start wait error: " + e.getMessage());
                }
            }
        }

        super.run();
    }

    public void startRendering() {
        synchronized (mGameThreadLock) {
            mWaitPreStart = false;
            mGameThreadLock.notifyAll();
        }
    }

    public static boolean isGLThread() {
        return sGLThreadId == Thread.currentThread().getId();
    }

}
