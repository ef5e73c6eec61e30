/*
 * Wraps the platform Choreographer in a process-wide singleton so render code can post, delay and
 * remove frame callbacks through one object. init must run on the UI thread before getInstance,
 * which asserts that the instance exists. The constructor captures the Choreographer of whichever
 * thread creates it.
 */
package com.tencent.plato.sdk.render.core;

import android.annotation.TargetApi;
import android.view.Choreographer;

import com.tencent.plato.utils.AssertUtil;

public class PlatoChoreographer {
    private static PlatoChoreographer mInstance;
    private Choreographer mChoreographer;

    /**
     * Only the first call creates the instance and checks the thread. Later calls return at once.
     */
    public static void init() {
        if (mInstance == null) {
            AssertUtil.assertOnUiThread();
            mInstance = new PlatoChoreographer();
        }
    }

    public static PlatoChoreographer getInstance() {
        return AssertUtil.assertNotNull(mInstance);
    }

    public PlatoChoreographer() {
        mChoreographer = getChoreographer();
    }

    @TargetApi(16)
    private Choreographer getChoreographer(){
        return Choreographer.getInstance();
    }

    @TargetApi(16)
    public void postFrameCallback(Choreographer.FrameCallback callback) {
        mChoreographer.postFrameCallback(callback);
    }

    @TargetApi(16)
    public void postFrameCallbackDelayed(Choreographer.FrameCallback callback, long delayMillis) {
        mChoreographer.postFrameCallbackDelayed(callback, delayMillis);
    }

    @TargetApi(16)
    public void removeFrameCallback(Choreographer.FrameCallback callback) {
        mChoreographer.removeFrameCallback(callback);
    }


}
