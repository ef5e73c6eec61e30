/*
 * Full-screen layers stacked in a shared FrameLayout parent, each tinting the hosting Activity's
 * status bar light gray on Lollipop and later. When a layer removes itself, the new topmost layer
 * reapplies its color. The context must be an Activity, since the constructor casts it.
 */
package com.melsavio.account.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BaseLayout extends FrameLayout {

    public static final boolean STATUS_BAR_ENABLED = true;

    public final String simpleName = getClass().getSimpleName();

    public BaseLayout(Context context) {
        super(context);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((Activity)context).getWindow().setStatusBarColor(Color.LTGRAY);
        }
    }

    //设置状态栏颜色
    public void resetStatusBarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((Activity)getContext()).getWindow().setStatusBarColor(Color.LTGRAY);
        }
    }

    public void addToParent(View view) {

        // Requires this view to be attached to a FrameLayout parent before calling.
        FrameLayout parent = (FrameLayout) getParent();
        parent.addView(view);
    }

    public void removeFromParent() {

        FrameLayout parent = (FrameLayout) getParent();
        parent.removeView(this);
        // Only the topmost remaining child is checked; if it is not a BaseLayout the status bar
        // keeps its current color.
        if (parent.getChildCount() > 0) {
            View child=parent.getChildAt(parent.getChildCount() - 1);
            if(child instanceof  BaseLayout){
                BaseLayout baseLayout = (BaseLayout)child;
                baseLayout.resetStatusBarColor();
            }
        }
    }

    public boolean interceptsBack() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so views beneath this layer receive none.
        return true;
    }

}
