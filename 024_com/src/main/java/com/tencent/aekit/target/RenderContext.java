/*
 * Owns a dedicated GL thread with an EGL context and an optional output surface, plus request
 * counters that switch AI detection modules on and off. Callers use post to run work on that
 * thread, or inline when they are already on it or in on-fly mode. init starts the thread and
 * builds the EGL core, attachOutputSurface binds a window surface, finitGL tears the GL state
 * down, and destroy also stops the thread. In on-fly mode no thread or EGL core is created and
 * work runs on the caller's thread, so output surfaces and swapBuffer are refused.
 */
package com.tencent.aekit.target;

import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.tencent.aekit.api.standard.ai.AEDetector;
import com.tencent.aekit.openrender.internal.FrameBufferCache;
import com.tencent.aekit.plugin.core.AIAttr;
import com.tencent.aekit.plugin.core.AIParam;
import com.tencent.aekit.target.gl.EGLContextCore;
import com.tencent.aekit.target.utils.HandlerWrapper;
import com.tencent.ttpic.baseutils.log.LogUtils;
import com.tencent.ttpic.openapi.plugin.AICtrl;

import java.lang.ref.WeakReference;

public class RenderContext {
    private final String TAG = "RenderContext-" + Integer.toHexString(hashCode());
    /**
     * Null until init runs in non-on-fly mode; its id lets post detect that the caller is already
     * on the GL thread.
     */
    private HandlerThread glThread;
    private HandlerWrapper glHandler;
    private EGLContextCore glCore;
    private EGLSurface dummySurface;
    private EGLSurface attachedSurface;
    /**
     * Weak, so this class does not keep the caller's surface alive; init reads it to reattach the
     * last surface after finitGL.
     */
    private volatile WeakReference<Object> surfaceRef;
    private AIAttr aiAttr = new AIAttr();
    private AIParam aiParam = new AIParam();
    private AICtrl aiCtrl = new AICtrl();
    private AEDetector aiDetector;

    private int width, height;

    public AEDetector getAiDetector() {
        return aiDetector;
    }

    public AIAttr getAiAttr() {
        return aiAttr;
    }

    public AIParam getAiParam() {
        return aiParam;
    }

    public AICtrl getAiCtrl() {
        return aiCtrl;
    }

    public void setAiDetector(AEDetector aiDetector) {
        this.aiDetector = aiDetector;
    }

    /**
     * True from the EGL setup task queued by init until finitGL releases the core.
     */
    public boolean getGlInited() {
        return glCore != null;
    }

    private boolean onFly = false;

    public RenderContext(int width, int height, boolean onFly) {
        this.width = width;
        this.height = height;
        this.onFly = onFly;
    }

    public RenderContext(int width, int height) {
        this(width, height, false);
    }

    /**
     * Starts the thread only once, waits until it is alive, then builds the handler on its looper;
     * later calls reuse both.
     */
    private void assureThread() {
        LogUtils.d(TAG, "assureThread");
        if (glThread == null) {
            glThread = new HandlerThread(TAG);
            glThread.start();
            while (!glThread.isAlive()) {
            }
            glHandler = new HandlerWrapper(glThread.getLooper());
        }
    }

    /**
     * Each requestX(true) increments its counter and each requestX(false) decrements it, and the
     * module stays on while the count is above zero. Example: two filters request face detection,
     * so faceReq is 2; one withdraws and it drops to 1, keeping the module on; the second
     * withdraws and it reaches 0, switching it off.
     */
    private int faceReq = 0;
    private int handReq = 0;
    private int bodyReq = 0;
    private int segmentReq = 0;
    /**
     * Scale handed to the face and hand modules; body and segment requests set no parameters and
     * only switch their module.
     */
    private float AI_SCALE = 1f/6f;

    public void requestFaceDetect(boolean b) {
        if (b) {
            ++faceReq;
        } else {
            --faceReq;
        }
        LogUtils.d(TAG, "requestFaceDetect: " + b + ", " + faceReq);
        if (faceReq > 0) {
            aiCtrl.switchModule("videoFaceDetect", true);
            aiParam.setModuleParam("videoFaceDetect", "phoneRoll", 90f);
            aiParam.setModuleParam("videoFaceDetect", "scale", AI_SCALE);
        } else {
            aiCtrl.switchModule("videoFaceDetect", false);
        }
        initOrFinitAIDetector();
    }

    public void requestHandDetect(boolean b) {
        if (b) {
            ++handReq;
        } else {
            --handReq;
        }
        LogUtils.d(TAG, "requestHandDetect: " + b + ", " + handReq);
        if (handReq > 0) {
            aiCtrl.switchModule("PTHandDetector", true);
            aiParam.setModuleParam("PTHandDetector", "scale", AI_SCALE);
        } else {
            aiCtrl.switchModule("PTHandDetector", false);
        }
        initOrFinitAIDetector();
    }

    public void requestBodyDetect(boolean b) {
        if (b) {
            ++bodyReq;
        } else {
            --bodyReq;
        }
        LogUtils.d(TAG, "requestBodyDetect: " + b + ", " + bodyReq);
        aiCtrl.switchModule("PTBodyDetector", bodyReq > 0);
        initOrFinitAIDetector();
    }

    public void requestSegmentor(boolean b) {
        if (b) {
            ++segmentReq;
        } else {
            --segmentReq;
        }
        LogUtils.d(TAG, "requestSegmentor: " + b + ", " + segmentReq);
        aiCtrl.switchModule("PTSegmenter", segmentReq > 0);
        initOrFinitAIDetector();
    }

    /**
     * Goes through post, so the detector is created or cleared on the GL thread, and the task is
     * dropped when called off that thread before the GL core exists. One detector is kept while
     * any counter is positive and cleared once all reach zero.
     */
    private void initOrFinitAIDetector() {
        post(new Runnable() {
            @Override
            public void run() {
                if (needAIDetect()) {
                    if (aiDetector == null) {
                        LogUtils.d(TAG, "initOrFinitAIDetector: init");
                        aiDetector = new AEDetector();
                        aiDetector.init();
                    }
                } else {
                    LogUtils.d(TAG, "initOrFinitAIDetector: finit");
                    if (aiDetector != null) {
                        aiDetector.clear();
                        aiDetector = null;
                    }
                }
            }
        });
    }

    public boolean needAIDetect() {
        return faceReq > 0 || handReq > 0 || segmentReq > 0 || bodyReq > 0;
    }


    /**
     * Uses glHandler.post directly rather than post, because post drops tasks while glCore is
     * null, which is exactly the state this task must build. In on-fly mode no handler exists, so
     * nothing is set up.
     */
    public void init() {
        LogUtils.d(TAG, "init: onfly=" + onFly);
        if (!onFly) {
            assureThread();
        }
        // Captured before queuing, so the EGL setup task reattaches whatever surface was last
        // attached and is still reachable.
        final Object outputSurface = surfaceRef == null ? null : surfaceRef.get();
        if (glHandler != null) {
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "init: internal");
                    // The glCore check makes repeated init a no-op while the core exists, and lets
                    // init after finitGL rebuild it.
                    if (!onFly && glCore == null) {
                        glCore = new EGLContextCore();
                        dummySurface = glCore.createDummySurface();
                        glCore.makeCurrent(dummySurface);
                        if (outputSurface != null) {
                            if (outputSurface instanceof Surface) {
                                attachOutputSurface((Surface) outputSurface);
                            } else if (outputSurface instanceof SurfaceTexture) {
                                attachOutputSurface((SurfaceTexture) outputSurface);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Passing null detaches: the window surface is destroyed and the dummy surface made current,
     * so the context still has a current surface. In on-fly mode it throws before the reference is
     * stored.
     */
    public void attachOutputSurface(final Surface surface) {
        if (onFly) {
            throw new UnsupportedOperationException("output not supported in on fly mode!!");
        }
        surfaceRef = new WeakReference<Object>(surface);
        post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "attachOutputSurface: $surface");
                if (surface == null) {
                    if (attachedSurface != null) {
                        glCore.destroyEGLSurface(attachedSurface);
                        attachedSurface = null;
                    }
                    glCore.makeCurrent(dummySurface);
                } else {
                    // Replaces attachedSurface after destroying the EGL surface it held before.
                    if (attachedSurface != null) {
                        glCore.destroyEGLSurface(attachedSurface);
                    }
                    attachedSurface = glCore.createSurface(surface);
                    glCore.makeCurrent(attachedSurface);
                }
            }
        });
    }

    /**
     * Same flow as the Surface overload, with the EGL surface created from a SurfaceTexture.
     */
    public void attachOutputSurface(final SurfaceTexture surface) {
        if (onFly) {
            throw new UnsupportedOperationException("output not supported in on fly mode!!");
        }
        surfaceRef = new WeakReference<Object>(surface);
        post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "attachOutputSurface: $surface");
                if (surface == null) {
                    if (attachedSurface != null) {
                        glCore.destroyEGLSurface(attachedSurface);
                        attachedSurface = null;
                    }
                    glCore.makeCurrent(dummySurface);
                } else {
                    if (attachedSurface != null) {
                        glCore.destroyEGLSurface(attachedSurface);
                    }
                    attachedSurface = glCore.createSurface(surface);
                    glCore.makeCurrent(attachedSurface);
                }
            }
        });
    }

    /**
     * Runs through post, so off the GL thread the whole task, including the queue purge, is
     * dropped if the core is already gone.
     */
    public void finitGL() {
        LogUtils.d(TAG, "finitGL");
        post(new Runnable() {
            @Override
            public void run() {
                if (glCore != null) {
                    // Framebuffers are destroyed first, while the EGL context is still current,
                    // before the surfaces and core are released.
                    FrameBufferCache.getInstance().destroy();
                    if (glCore != null) {
                        if (dummySurface != null) {
                            glCore.destroyEGLSurface(dummySurface);
                            dummySurface = null;
                        }
                        if (attachedSurface != null) {
                            glCore.destroyEGLSurface(attachedSurface);
                            attachedSurface = null;
                        }
                        glCore.release();
                        glCore = null;
                    }
                    aiCtrl.clearModule();
                    if (aiDetector != null) {
                        aiDetector.clear();
                        aiDetector = null;
                    }
                }
                if (glHandler != null) {
                    // Removes every task still queued behind this one, so work posted for the old
                    // GL state never runs.
                    glHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    /**
     * Not posted: it acts on the caller's thread, so it is meant to be called from GL-thread work.
     * Without an attached surface it only warns.
     */
    public void swapBuffer() {
        if (onFly) {
            throw new UnsupportedOperationException("swapBuffer not supported in on fly mode!!");
        }
        if (attachedSurface == null) {
            LogUtils.w(TAG, "swapBuffer: surface not attached");
        } else {
            glCore.swapBuffer(attachedSurface);
        }
    }


    /**
     * quitSafely lets already queued messages, including the finitGL task, run before the looper
     * exits. Clearing glThread makes the next init start a new thread.
     */
    public void destroy() {
        LogUtils.d(TAG, "destroy");
        finitGL();
        if (glThread != null) {
            glThread.quitSafely();
            glThread = null;
        }
    }

    /**
     * On the GL thread or in on-fly mode the task runs immediately without the glCore check.
     * Otherwise it is queued and runs only if glCore exists, or is logged and skipped. With no
     * handler it is dropped.
     */
    public void post(final Runnable r) {
        long glThreadId = glThread == null ? 0L : glThread.getId();
        if (onFly || Thread.currentThread().getId() == glThreadId) {
            r.run();
        } else {
            if (glHandler != null) {
                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (glCore == null) {
                            LogUtils.e(TAG, "post: gl not inited");
                        } else {
                            r.run();
                        }
                    }
                });
            }
        }
    }

    /**
     * Unlike post, work from any thread, including the GL thread, is handed to glHandler.call
     * rather than run inline, with the same glCore check.
     */
    public void run(final Runnable r) {
        if (onFly) {
            r.run();
        } else {
            if (glHandler != null) {
                glHandler.call(new Runnable() {
                    @Override
                    public void run() {
                        if (glCore == null) {
                            LogUtils.e(TAG, "post: gl not inited");
                        } else {
                            r.run();
                        }
                    }
                });
            }
        }
    }

}
