/*
 * Base for feed item views. It inflates qz_feeds into itself at full width and hands it to
 * registerView. It keeps the context, handler and click listener that BaseFeedHelper reads, and
 * subclasses supply the screen width and the update, recycle and bind steps.
 */
package com.syteria.view.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Vector;

public abstract class FeedView extends LinearLayout {

    protected Handler handler;

    protected Context context;

    protected OnFeedElementClickListener clickListener;

    /** 所有add进来的view都放在这里，用来track */
    protected Vector<View> views;

    protected abstract int getScreenWidth();

    public abstract void onUpdate();

    public abstract void onRecycle();

    public abstract void onBind();

    /** 传入刚inflate出来的feed布局 */
    protected abstract void registerView(View v);

    public FeedView(Context context, OnFeedElementClickListener clickListener,
            Handler handler) {
        super(context);
        // Must exist before init, because registerView runs inside init and helpers append tracked
        // views to this list.
        views = new Vector<View>();
        init(context, clickListener, handler);
    }

    private FeedView(Context context, OnFeedElementClickListener clickListener,
            Handler handler, AttributeSet attrs) {
        super(context, attrs);
        views = new Vector<View>();
        init(context, clickListener, handler);
    }

    private void init(Context context,
            OnFeedElementClickListener clickListener, Handler handler) {
        this.context = context;
        this.clickListener = clickListener;
        this.handler = handler;
        View feedLayout = LayoutInflater.from(context).inflate(
                R.layout.qz_feeds, null);
        addView(feedLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This runs during the superclass constructor, before subclass field initializers, so
        // implementations cannot rely on their own initialized fields.
        registerView(feedLayout);
    }


    /**
     * Always returns null, so no cached bitmap of the feed item is produced.
     */
    @Override
    public Bitmap getDrawingCache(boolean isAutoScale) {
        return null;
    }
}
