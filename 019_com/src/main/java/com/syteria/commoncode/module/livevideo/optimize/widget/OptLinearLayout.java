/*
 * A LinearLayout whose layout requests can be dropped or redirected while OptimizeTool.OPT_ON is
 * set. Callers wrap a batch of child changes in beginTransaction and endTransaction, and
 * requestLayout does nothing in between. They can also arm a one-shot flag so that the next
 * request goes to OptimizeTool.forceRelayoutChildren instead of up the normal layout path.
 */
package com.syteria.commoncode.module.livevideo.optimize.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syteria.commoncode.module.livevideo.optimize.OptimizeTool;

public class OptLinearLayout extends LinearLayout {

    /**
     * One-shot flag: setIgnoreLayoutNextTime sets it, and the first requestLayout that sees it
     * clears it.
     */
    private boolean mIgnoreLayout = false;
    /**
     * While this is true, requestLayout returns without any layout work; only endTransaction
     * clears it.
     */
    private boolean mInTransaction = false;

    public OptLinearLayout(Context context) {
        super(context);
    }

    public OptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public OptLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void requestLayout () {
        // With OPT_ON false, every request goes straight to the framework and neither flag is
        // read.
        if (!OptimizeTool.OPT_ON) {
            super.requestLayout();
            return;
        }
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
            super.requestLayout();
        }
        mIgnoreLayout = ignoreLayout;
    }

    public void beginTransaction() {
        if (!OptimizeTool.OPT_ON) {
            super.requestLayout();
        }
        mInTransaction = true;
    }

    public void endTransaction() {
        if (!OptimizeTool.OPT_ON) {
            super.requestLayout();
        }
        mInTransaction = false;
        // Requests dropped during the transaction are not replayed, so this single call stands in
        // for all of them.
        OptimizeTool.forceRelayoutChildren(this);
    }


}
