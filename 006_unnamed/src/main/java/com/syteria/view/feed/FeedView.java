/*
 * Abstract LinearLayout base for one feed item. Both constructors store the context, click
 * listener and handler, inflate the layout the subclass names, and add it as a full-width,
 * wrap-height child before passing it to onViewInflated. Subclasses fill data in refreshData, set
 * the selected state and release resources. Helpers append the child views they look up to the
 * views vector.
 */
package com.syteria.view.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Vector;

/**
 * 新鲜事UI的基本基类UI <br>
 */
public abstract class FeedView extends LinearLayout {

    protected Context context;

    protected OnFeedElementClickListener listener;

    protected Handler handler;

    /**
     * Filled by BaseFeedHelper.findView and trackView, so it gathers every child view the helpers
     * register.
     */
    protected Vector<View> views = new Vector<View>();

    public FeedView(Context context, OnFeedElementClickListener listener, Handler handler) {
        super(context);
        init(context, listener, handler);
    }

    public FeedView(Context context, OnFeedElementClickListener listener, Handler handler, AttributeSet attr) {
        super(context, attr);
        init(context, listener, handler);
    }

    /**
     * 初始化操作
     */
    private void init(Context context, OnFeedElementClickListener listener, Handler handler) {
        this.context = context;
        this.listener = listener;
        this.handler = handler;

        // This runs inside the superclass constructor call chain, so subclass field initialisers
        // have not run yet when getLayoutId and onViewInflated execute, and neither may rely on
        // those fields.
        int layout = getLayoutId();
        assert layout > 0 : "布局id非法";
        View v = LayoutInflater.from(context).inflate(layout, null);
        this.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        onViewInflated(v);
    }

    /**
     * 设定新鲜事监听器
     * 
     * @param listener 监听器
     */
    public void setOnFeedElementClickListener(OnFeedElementClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null for every flag, so this view never hands out a drawing-cache bitmap.
     */
    @Override
    public Bitmap getDrawingCache(boolean flag) {
        return null;
    }

    /**
     * 该新鲜事所对得布局id，由子类提供
     */
    protected abstract int getLayoutId();

    /**
     * 该新鲜事所对得布局加载完毕之后调用
     */
    protected abstract void onViewInflated(View v);

    /**
     * 给各子控件填充数据，由子类实现
     */
    public abstract void refreshData();

    /**
     * 设置选中状态.
     */
    public abstract void setSelectedState(boolean enabled);

    public abstract void release();

}
