/*
 * Base for helpers that each bind one part of a feed item. A subclass keeps the host view and its
 * FeedView, looks up child views through findView (which also records them in feedView.views), and
 * redraws in refresh. The first helper constructed fills the static density and screenWidth that
 * every helper shares. Context and click listener are read from the FeedView.
 */
package com.syteria.view.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Feed（新鲜事）控件辅助基类 <br>
 */
public abstract class BaseFeedHelper {
    protected View hostView;
    protected Drawable.Callback callback;

    protected boolean visible;

    public FeedView feedView;

    /**
     * On first use both arguments must be non-null: host supplies the density, and feedView
     * supplies the context that getScreenWidth reads.
     */
    public BaseFeedHelper(FeedView feedView, View host) {
        hostView = host;
        this.feedView = feedView;

        if (density == 0) {
            density = host.getContext().getResources().getDisplayMetrics().density;
        }

        if (screenWidth == 0) {
            getScreenWidth();
        }
    }

    /**
     * Whitespace-only text counts as empty, so "  " returns true, as does null.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isUrlEmpty(PictureUrl pictureUrl) {
        return pictureUrl == null || pictureUrl.getUrl() == null || pictureUrl.getUrl().trim().length() == 0;
    }

    protected static float density = 0;

    public static int screenWidth = 0;
    private static int lastOrientation = -1;

    /**
     * 可用宽度为屏幕宽度减去 65dp，仅在屏幕方向变化时重新计算
     */
    public int getScreenWidth() {
        WindowManager windowManager = ((WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE)));
        Display display = windowManager.getDefaultDisplay();
        // lastOrientation starts at -1, so the first call always computes the width.
        int orientation = display.getOrientation();

        if (orientation != lastOrientation) {
            screenWidth = display.getWidth() - (int) (65 * getContext().getResources().getDisplayMetrics().density);
            lastOrientation = orientation;
        }
        return screenWidth;
    }

    public abstract void refresh();

    protected View findView(int id) {
        if (hostView == null) {
            return null;
        }
        // A found view is added to feedView.views; a null result is returned without being added.
        View t = hostView.findViewById(id);
        if (t != null && feedView != null) {
            feedView.views.add(t);
        }
        return t;
    }

    protected void trackView(View view) {
        if (view != null && feedView != null) {
            feedView.views.add(view);
        }
    }

    protected void setViewVisibility(int visibility, View v) {
        if (v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    protected void showView(View v) {
        setViewVisibility(View.VISIBLE, v);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view takes no layout space.
     */
    protected void hideView(View v) {
        setViewVisibility(View.GONE, v);
    }

    /**
     * Only stores the flag; no view is shown or hidden here.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }

    protected Context getContext() {
        // The assert runs only when assertions are enabled; otherwise a null feedView throws
        // NullPointerException on the field read.
        assert feedView != null;
        return feedView.context;
    }

    public OnFeedElementClickListener getClickListener() {
        assert feedView != null;
        return feedView.listener;
    }

}
