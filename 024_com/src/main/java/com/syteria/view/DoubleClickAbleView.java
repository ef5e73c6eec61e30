package com.syteria.view;

import android.view.View;

import unnamed.DoubleClickListener;

/**
 * <pre>
 * 这个类表示能够双击的view，为view设置点击监听来识别双击
 * </pre>
 *
 */
public class DoubleClickAbleView
{
    // 上次点击的时间
    public long lastClickTime;
    // 默认双击的间隔
    private static final int DURATION_DOUBLE_CLICK = 1000;
    public OnDoubleClickListener onDoubleClickListener;

    /**
     * <pre>
     *  这个接口用来在我们定义的某个View双击后做OnDoubleClick方法
     * </pre>
     */
    public interface OnDoubleClickListener {
        /**
         * Called with the view passed to the constructor.
         */
        void onDoubleClick(View view);

        // Return true to keep this click from counting towards a double click
        boolean onInterceptClick(View view);
    }

    /**
     * <pre>
     * 构造时为传入的view设置点击监听
     * </pre>
     * 
     * @param view
     */
    public DoubleClickAbleView(View view) {
        // Replaces any click listener already set on the view; clicks go through DoubleClickListener
        // with this object and the view.
        view.setOnClickListener(new DoubleClickListener(this, view));
    }

    public final void setOnDoubleClickListener(OnDoubleClickListener listener) {
        onDoubleClickListener = listener;
    }

}
