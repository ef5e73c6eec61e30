/*
 * A node of the render graph: a Filter turns an input frame into an output through onRender and
 * passes the result to its child filters, which share the parent's RenderContext. Once a context
 * is attached, changes to the child list are posted to the context's thread; before that, they are
 * applied directly and picked up by the next init. init and clear walk the whole subtree, while
 * each node's inited flag stops onInit and onClear from running twice in a row.
 */
package com.tencent.aekit.target;

import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.ttpic.baseutils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class Filter extends RenderObject {
    private final String TAG = "Filter-" + Integer.toHexString(hashCode());


    private List<Filter> outputs = new ArrayList<>();
    private boolean inited = false;
    private OnInitCallback onInitCallback;

    public interface OnInitCallback {
        void onInitCallback();
    }

    public OnInitCallback getOnInitCallback() {
        return onInitCallback;
    }

    public void setOnInitCallback(OnInitCallback onInitCallback) {
        this.onInitCallback = onInitCallback;
    }

    /**
     * A posted add also hands the context to the child and inits it right away, so the child is
     * ready without waiting for another init pass.
     */
    public Filter addTarget(final Filter t) {
        LogUtils.d(TAG, "addTarget: " + t);
        if (context == null) {
            outputs.add(t);
        } else {
            context.post(new Runnable() {
                @Override
                public void run() {
                    outputs.add(t);
                    t.context = context;
                    t.init();
                }
            });
        }
        return this;
    }

    public void removeTarget(Filter t) {
        removeTarget(t, false);
    }

    /**
     * When isolated is true, the removed filter also drops all of its own children.
     */
    public void removeTarget(final Filter t, final boolean isolated) {
        LogUtils.d(TAG, "removeTarget: " + t + ", " + isolated);
        if (context == null) {
            outputs.remove(t);
            if (isolated) {
                t.isolated();
            }
        } else {
            context.post(new Runnable() {
                @Override
                public void run() {
                    outputs.remove(t);
                    if (isolated) {
                        t.isolated();
                    }
                }
            });
        }

    }

    public Filter isolated() {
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

    @Override
    public void init() {
        // inited guards only the local onInit; children are still visited on every call, each
        // guarded by its own flag.
        if(!inited){
            LogUtils.d(TAG, "init");
            onInit();
            // the callback fires only once, on the first init
            if (onInitCallback != null) {
                onInitCallback.onInitCallback();
            }
            onInitCallback = null;
            inited = true;
        }
        for (int i = 0; i < outputs.size(); i++) {
            outputs.get(i).context = context;
            outputs.get(i).init();
        }
    }

    @Override
    public void render(RefFrame frame, long tsMs) {
        if (context != null && frame != null) {
            RefFrame outFrame;
            Frame newFrame = onRender(frame.getFrame(), tsMs);
            // This node holds one lock on the incoming frame. A new output frame releases that
            // lock and is wrapped with one lock per child. When the same frame is returned, the
            // child locks are added before this node's lock is released, so the count never hits
            // zero in between: 1 held with 2 children gives 3, then 2 after the unlock, and each
            // child releases one.
            if (newFrame != frame.getFrame()) {
                frame.unlock();
                outFrame = RefFrame.wrap(newFrame).lock(outputs.size());
            } else {
                frame.lock(outputs.size()).unlock();
                outFrame = frame;
            }
            for (int i = 0; i < outputs.size(); i++) {
                outputs.get(i).render(outFrame, tsMs);
            }
        } else {
            LogUtils.e(TAG, "render: context=" + context + ", frame=" + frame);
        }
    }

    public abstract void onInit();

    public abstract Frame onRender(Frame frame, long tsMs);

    @Override
    public void clear() {
        if(inited){
            LogUtils.d(TAG, "clear");
            onClear();
            inited = false;
        }
        for (int i = 0; i < outputs.size(); i++) {
            outputs.get(i).clear();
        }
    }

    /**
     * Clears only this node, not its children, and does nothing when no context is attached; the
     * next init runs onInit again.
     */
    public void clearSelf() {
        LogUtils.d(TAG, "clearSelf");
        if (context != null) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    onClear();
                    inited = false;
                }
            });
        }
    }

    public abstract void onClear();
}
