/*
 * A ListView that can skip or redirect layout requests while OptimizeTool.OPT_ON is on and
 * setEnableOptimization has not turned optimization off. requestLayout checks three things in
 * order: a one-shot force flag, an open transaction and a one-shot ignore flag. ignoreRelayout
 * then decides whether a request may be dropped because the visible rows are far from the end of a
 * long list. When a request is dropped and setLayoutOptimized(true) was called, mockOnScroll
 * reports the current visible window to the scroll listener, so the listener still hears about the
 * change.
 */
package com.syteria.commoncode.module.livevideo.optimize.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import com.syteria.commoncode.module.livevideo.optimize.OptimizeTool;

public class OptListView extends ListView {

    private static final boolean DEBUG = false;

    private boolean mIgnoreLayout = false;
    private boolean mForceLayout = false;
    private boolean mInTransaction = false;
    private boolean mLayoutOptimized = false;
    /**
     * Smallest item count at which ignoreRelayout may skip a layout;
     * setOptimizeLayoutIgnoreMinCount changes it.
     */
    private int mOptimizeLayoutIgnoreMinCount = 10;
    /**
     * Kept beside the framework's copy so that mockOnScroll can call the listener directly.
     */
    private OnScrollListener mOnScrollListener;

    private boolean mEnableOptimization = true;

    public OptListView(Context context) {
        super(context);
    }

    public OptListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public OptListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OptListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void requestLayout () {

        if (!OptimizeTool.OPT_ON) {
            super.requestLayout();
            return;
        }

        if (!mEnableOptimization) {
            super.requestLayout();
            return;
        }
        // This is checked before the transaction flag, so a pending force request is honoured even
        // while a transaction is open.
        if (mForceLayout) {
            mForceLayout = false;
            OptimizeTool.forceRelayoutChildren(this);
            return;
        }
        if (mInTransaction) {
            return;
        }

        // The ignore flag is cleared before the decision, so it affects exactly one request
        // whichever branch runs.
        if (mIgnoreLayout) {
            mIgnoreLayout = false;
            if (ignoreRelayout()) {
                mockOnScroll();
            } else {
                OptimizeTool.forceRelayoutChildren(this);
            }
        } else {
            // With no flag set, a skippable request becomes a synthetic scroll callback and any
            // other request goes to the framework.
            if (ignoreRelayout()) {
                mockOnScroll();

            }
            else
                super.requestLayout();
        }
    }

    /**
     * call once
     */
    public void setForceLayoutNextTime(boolean forceLayout) {
        if (!OptimizeTool.OPT_ON) {
            return;
        }
        mForceLayout = forceLayout;
    }

    /**
     * call once
     */
    public void setIgnoreLayoutNextTime(boolean ignoreLayout) {
        if (!OptimizeTool.OPT_ON) {
            return;
        }
        mIgnoreLayout = ignoreLayout;
    }

    public void setLayoutOptimized(boolean optimized) {
        if (!OptimizeTool.OPT_ON) {
            return;
        }
        mLayoutOptimized = optimized;
    }

    public void beginTransaction() {
        if (!OptimizeTool.OPT_ON) {
            return;
        }

        if (!mEnableOptimization) {
            return;
        }
        mInTransaction = true;
    }

    public void endTransaction() {
        if (!OptimizeTool.OPT_ON) {
            return;
        }
        if (!mEnableOptimization) {
            return;
        }
        mInTransaction = false;
        // Dropped requests are not replayed; ending the transaction either relayouts once or only
        // notifies the scroll listener.
        if (ignoreRelayout()) {
            mockOnScroll();
        } else {
            OptimizeTool.forceRelayoutChildren(this);
        }
    }

    public void setEnableOptimization(boolean enableOptimization) {
        mEnableOptimization = enableOptimization;
    }

    private void mockOnScroll() {
        // Without setLayoutOptimized(true) this does nothing, and ignoreRelayout also returns
        // false in that case.
        if (mLayoutOptimized) {
            if (null != mOnScrollListener) {
                // The visible count is last minus first plus one; for example, first 3 and last 7
                // give 5 rows.
                mOnScrollListener.onScroll(this, getFirstVisiblePosition(),
                        getLastVisiblePosition() - getFirstVisiblePosition() + 1, getCount());
            }
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
        super.setOnScrollListener(l);
    }

    public void setOptimizeLayoutIgnoreMinCount(int optimizeLayoutIgnoreMinCount) {
        mOptimizeLayoutIgnoreMinCount = optimizeLayoutIgnoreMinCount;
    }

    /**
     * Relayout can be skipped when the list is long enough and the last visible item is far from its end.
     */
    public boolean ignoreRelayout() {
        boolean ignore = false;
        if (mLayoutOptimized) {
            // In always-scroll transcript mode the list must follow new items, so every request
            // goes through.
            if (getTranscriptMode() != TRANSCRIPT_MODE_ALWAYS_SCROLL) {
                int count = getCount();
                int lastVisibleItem = getLastVisiblePosition();
                // getLastVisiblePosition returns an index, so count minus last is 1 when the final
                // row is on screen. For example, 50 items with last visible 20 gives 30 and skips
                // the layout, while last visible 48 gives 2 and lays out.
                if (count >= mOptimizeLayoutIgnoreMinCount && Math.abs(count - lastVisibleItem) > 2) {
                    ignore = true;
                }
            }
        }
        return ignore;
    }
}
