/*
 * Base class for a frame producer that owns a RenderContext and fans each frame out to a list of
 * Filter targets. init builds the context and initializes any filters added earlier on its GL
 * thread; pause, resume and destroy tear down or rebuild that GL state around the subclass hooks.
 * Before init, changes to the target list and size apply at once; once a context exists they are
 * posted to it instead. flush hands a frame to every target and reports a measured frame rate
 * through Callback.
 */
package com.tencent.aekit.target;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.tencent.ttpic.baseutils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageSource {
    /**
     * The hex hash code in the tag lets log lines from several sources be told apart.
     */
    private final String TAG = "ImageSource-" + Integer.toHexString(hashCode());

    /**
     * Null until init and again after destroy; most methods branch on it to choose between
     * changing state directly and posting the change to the GL thread.
     */
    protected volatile RenderContext context;
    private List<Filter> outputs = new ArrayList<>();

    private long frameTs = 0;
    /**
     * Kept as a float so the rate division in fps is done in floating point rather than integer
     * arithmetic.
     */
    private float frameCount = 0;

    private volatile int width, height;
    private boolean onFly;
    private volatile Callback callback;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Size and onFly are only stored here; no context or thread exists until init.
     */
    public ImageSource(int width,int height,boolean onFly) {
        this.width = width;
        this.height = height;
        this.onFly = onFly;
    }

    public ImageSource() {
        this(720,1280,false);
    }


    /**
     * With a context, the clear goes through context.post, so it is ordered after tasks already
     * queued on the GL thread.
     */
    public ImageSource isolated() {
        if (context == null) {
            outputs.clear();
        } else {
            context.post(new Runnable() {
                @Override
                public void run() {
                    outputs.clear();
                }
            });
        }
        return this;
    }

    /**
     * Before init the filter is only listed, and init later gives it the context and initializes
     * it; after init, listing, context assignment and filter init happen together on the GL
     * thread.
     */
    public ImageSource addTarget(final Filter t) {
        LogUtils.d(TAG, "addTarget: " + t);
        if (context != null) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    outputs.add(t);
                    t.context = context;
                    t.init();
                }
            });
        } else {
            outputs.add(t);
        }
        return this;
    }

    public void removeTarget(final Filter t) {
        LogUtils.d(TAG, "removeTarget: " + t);
        if (context != null) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    outputs.remove(t);
                }
            });
        } else {
            outputs.remove(t);
        }
    }

    /**
     * The output count is passed to frame.lock before any render call, and the frame rate is
     * counted only when at least one target received the frame. Without a context the frame is
     * logged and dropped.
     */
    protected void flush(RefFrame frame, long tsMs) {
        if (context == null) {
            LogUtils.e(TAG, "flush: context is null");
        } else {
            if (outputs.size() != 0) {
                frame.lock(outputs.size());
                for (int i = 0; i < outputs.size(); i++) {
                    outputs.get(i).render(frame, tsMs);
                }
                fps(tsMs);
            }
        }
    }

    /**
     * Counts frames in windows of at least 500 ms. Example: the first frame at 1000 ms opens the
     * window, and a 16th frame at 1500 ms gives 16 / 500 * 1000 = 32 fps; both fields then reset,
     * so the next frame opens a new window.
     */
    private void fps(long tsMs) {
        if (frameTs == 0) {
            frameTs = tsMs;
        }
        ++frameCount;
        if (tsMs - frameTs >= 500) {
            if (callback != null) {
                callback.onFpsUpdate((int) (frameCount / (tsMs - frameTs) * 1000));
            }
            frameTs = 0;
            frameCount = 0;
        }
    }

    /**
     * A second call does nothing while the context exists. onInit runs on the calling thread right
     * after the filter-init task is queued, not after it finishes.
     */
    public void init() {
        LogUtils.d(TAG, "init");
        if (context == null) {
            context = new RenderContext(width, height, onFly);
            context.init();
            context.post(new Runnable() {
                @Override
                public void run() {
                    for (Filter filter : outputs) {
                        filter.context = context;
                        filter.init();
                    }
                }
            });
            onInit();
        }
    }

    public abstract void onInit();

    public void attachOutputSurface(final Surface surface) {
        LogUtils.d(TAG, "attachOutputSurface: " + surface);
        if (context != null) {
            context.attachOutputSurface(surface);
        }
    }

    public void attachOutputSurface(final SurfaceTexture surface) {
        LogUtils.d(TAG, "attachOutputSurface: " + surface);
        if (context != null) {
            context.attachOutputSurface(surface);
        }
    }

    /**
     * Only changes what getWidth and getHeight return; a RenderContext already created keeps the
     * size it was built with.
     */
    public void updateRenderSize(final int width, final int height) {
        LogUtils.d(TAG, "updateRenderSize: " + width + ", " + height);
        if (context == null) {
            this.width = width;
            this.height = height;
        } else {
            context.post(new Runnable() {
                @Override
                public void run() {
                    ImageSource.this.width = width;
                    ImageSource.this.height = height;
                }
            });
        }
    }

    /**
     * Requires a prior init; context.init rebuilds the EGL core that pause released, and the
     * filters are then re-initialized on the GL thread.
     */
    public void resume() {
        LogUtils.d(TAG, "resume");
        if (context == null) {
            throw new RuntimeException("not init yet!!");
        } else {
            context.init();
            context.post(new Runnable() {
                @Override
                public void run() {
                    for (Filter filter : outputs) {
                        filter.init();
                    }
                }
            });
            onResume();
        }
    }

    /**
     * onPause runs before any GL teardown. The filter clear is posted before finitGL, so on the GL
     * thread it runs first, while EGL state still exists.
     */
    public void pause() {
        LogUtils.d(TAG, "pause");
        if (context == null) {
            LogUtils.e(TAG, "pause: not init yet!!");
        } else {
            onPause();
            context.post(new Runnable() {
                @Override
                public void run() {
                    for (Filter filter : outputs) {
                        filter.clear();
                    }
                    frameCount = 0;
                    frameTs = 0;
                }
            });
            context.finitGL();
        }
    }

    /**
     * The context is nulled afterwards, so a later init builds a fresh RenderContext and thread.
     */
    public void destroy() {
        LogUtils.d(TAG, "destroy");
        if (context == null) {
            LogUtils.e(TAG, "destroy: not init yet!!");
        } else {
            onDestroy();
            context.post(new Runnable() {
                @Override
                public void run() {
                    for (Filter filter : outputs) {
                        filter.clear();
                    }
                }
            });
            context.destroy();
            context = null;
        }
    }

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onFpsUpdate(int frameRate);
    }
}
