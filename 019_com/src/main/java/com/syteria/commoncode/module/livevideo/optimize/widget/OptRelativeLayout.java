/*
 * A RelativeLayout with the same request gating as the other Opt widgets. While
 * OptimizeTool.OPT_ON is on, beginTransaction makes requestLayout a no-op until endTransaction,
 * and setIgnoreLayoutNextTime diverts one request to OptimizeTool.forceRelayoutChildren.
 */
package com.syteria.commoncode.module.livevideo.optimize.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syteria.commoncode.module.livevideo.optimize.OptimizeTool;

public class OptRelativeLayout extends RelativeLayout {

    /**
     * Armed by setIgnoreLayoutNextTime and reset by the first requestLayout that sees it, however
     * long afterwards that request comes.
     */
    private boolean mIgnoreLayout = false;
    private boolean mInTransaction = false;

    public OptRelativeLayout(Context context) {
        super(context);
    }

    public OptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public OptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void requestLayout() {
        if (!OptimizeTool.OPT_ON) {
            super.requestLayout();
            return;
        }
        // This is tested before the one-shot flag, so an armed flag survives a transaction and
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
        // With OPT_ON false the transaction flag is never set, so requestLayout always reaches the
        // framework.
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
        // No request is replayed after the transaction, so this one call covers all the changes
        // made inside it.
        OptimizeTool.forceRelayoutChildren(this);
    }
}
