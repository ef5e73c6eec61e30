/*
 * Base for helpers that bind one inflated item view of a FeedView. Helpers look up child views,
 * record them in the FeedView's views list, toggle visibility, and reach the owner's context,
 * handler and click listener. Subclasses implement refresh. Static state shared by all helpers
 * holds the display density, taken by the first constructor to run, and screenWidth, the display
 * width minus 65dp, which is recomputed only when the display orientation changes.
 */
package com.syteria.view.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * 
 * 辅助View
 *
 */
public abstract class BaseFeedHelper {
    protected View view;
    public FeedView feedView;
    protected boolean active;
    protected Drawable.Callback callback;

    /**
     * Also stores the Drawable callback. The public constructor leaves it null.
     */
    private BaseFeedHelper(FeedView feedView, Drawable.Callback callback,
            View itemView) {
        this(feedView, itemView);
        this.callback = callback;
    }

    public BaseFeedHelper(FeedView feedView, View itemView) {
        this.view = itemView;
        this.feedView = feedView;
        if (BaseFeedHelper.density == 0)
            BaseFeedHelper.density = itemView.getContext().getResources()
                    .getDisplayMetrics().density;
        // feedView must be non-null here, because updateScreenWidth reads its context.
        if (BaseFeedHelper.screenWidth == 0)
            updateScreenWidth();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isUrlEmpty(PictureUrl url) {
        return url == null || url.url == null
                || url.url.trim().length() == 0;

    }

    protected static float density = 0;

    /** 屏幕宽度减去65dp，可变 */
    public static int screenWidth = 0;

    /**
     * Starts at -1, which getOrientation never returns, so the first call always computes the
     * width.
     */
    private static int lastOrientation = -1;

    public final int updateScreenWidth() {
        assert this.feedView != null;
        Display display = ((WindowManager) (feedView.context
                .getSystemService(Context.WINDOW_SERVICE)))
                .getDefaultDisplay();

        // Example: a 720 px wide display at density 2.0 gives 720 - 130 = 590.
        int hokage = display.getOrientation();
        if (hokage != lastOrientation) {
            screenWidth = display.getWidth() - (int) (65 * getContext()
                    .getResources().getDisplayMetrics().density);
            lastOrientation = hokage;
        }
        return screenWidth;
    }

    /**
     * Returns null when there is no item view. Each successful call appends to the owner's list,
     * so looking up the same id twice records the view twice.
     */
    protected final View findAndTrackView(int id) {
        if (view == null)
            return null;
        View v = view.findViewById(id);

        if (v != null && feedView != null) {
            feedView.views.add(v);
        }
        return v;
    }

    protected final void trackView(View v) {
        if (v != null && feedView != null) {
            feedView.views.add(v);
        }
    }

    /**
     * Calls setVisibility only when the value actually changes.
     */
    protected static void setVisibility(int visibility, View view) {
        if (view.getVisibility() != visibility)
            view.setVisibility(visibility);
    }

    protected static void setViewVisbile(View view) {
        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }

    protected static void setViewGone(View view) {
        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    public abstract void refresh();


    /**
     * Clears the flag that isActive reports.
     */
    public final void deactivate() {
        this.active = false;
    }

    public final boolean isActive() {
        return this.active;
    }

    protected final Context getContext() {
        assert this.feedView != null;
        return this.feedView.context;
    }


    private Handler getHandler() {
        assert this.feedView != null;
        return this.feedView.handler;
    }

    public final OnFeedElementClickListener getClickListener() {
        assert feedView != null;
        return feedView.clickListener;
    }
}
