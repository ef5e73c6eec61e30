/*
 * Base frame callback that runs subclass work in doPFrame and catches any Exception it throws. The
 * error is logged with its stack trace and, when a runtime is present, reported through
 * onPlatoException, so a failing frame does not escape doFrame.
 */
package com.tencent.plato.sdk.render.core;

import android.annotation.TargetApi;
import android.util.Log;
import android.view.Choreographer;

import com.tencent.plato.IPlatoRuntime;
import com.tencent.plato.utils.PLog;

@TargetApi(16)
public abstract class PlatoFrameCallback implements Choreographer.FrameCallback {
    private static final String TAG = "PlatoFrameCallback";

    protected final IPlatoRuntime mPlatoRuntime;

    public PlatoFrameCallback(IPlatoRuntime platoRuntime) {
        mPlatoRuntime = platoRuntime;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        try {
            doPFrame(frameTimeNanos);
        } catch (Exception e) {
            String msg = "PlatoFrameCallback error; " + Log.getStackTraceString(e);
            PLog.e(TAG, msg);
            if(mPlatoRuntime != null){
                mPlatoRuntime.onPlatoException(msg);
            }
        }
    }

    abstract public void doPFrame(long frameTimeNanos);
}
