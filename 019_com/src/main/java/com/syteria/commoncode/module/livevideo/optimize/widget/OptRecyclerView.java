/*
 * A RecyclerView that, while OptimizeTool.OPT_ON is set, drops layout requests between
 * beginTransaction and endTransaction. It can also send the next single request to
 * OptimizeTool.forceRelayoutChildren instead of the framework.
 */
package com.syteria.commoncode.module.livevideo.optimize.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.support.v7.widget.RecyclerView;
import com.syteria.commoncode.module.livevideo.optimize.OptimizeTool;

public class OptRecyclerView extends RecyclerView {
    /**
     * One-shot flag cleared by the first requestLayout that reads it; setting it has no effect
     * while OPT_ON is false.
     */
    private boolean mIgnoreLayout = false;
    private boolean mInTransaction = false;

    public OptRecyclerView(Context context) {
        super(context);
    }

    public OptRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestLayout() {
        if (!OptimizeTool.OPT_ON) {
            super.requestLayout();
            return;
        }

        // This is tested before the ignore flag, so an armed flag survives the transaction and
        // applies to the first request after it.
        if (mInTransaction) {
            return;
        }

        if (mIgnoreLayout) {
            mIgnoreLayout = false;
            OptimizeTool.forceRelayoutChildren(this);
        } else {
            super.requestLayout();
        }
    }

    public void setIgnoreLayoutNextTime(boolean ignoreLayout) {
        if (!OptimizeTool.OPT_ON) {
            return;
        }
        mIgnoreLayout = ignoreLayout;
    }

    public void beginTransaction() {
        if (!OptimizeTool.OPT_ON) {
            return;
        }
        mInTransaction = true;
    }

    public void endTransaction() {
        if (!OptimizeTool.OPT_ON) {
            return;
        }
        mInTransaction = false;
        // Relayouts once for all the requests dropped while the transaction was open.
        OptimizeTool.forceRelayoutChildren(this);
    }
}
