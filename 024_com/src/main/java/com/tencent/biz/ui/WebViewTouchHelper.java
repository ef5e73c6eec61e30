/*
 * Hands a fling from an inner web view on to its enclosing scroll view. The caller records the
 * fling velocity first and then reports scroll state changes. The last velocity recorded is used
 * when the state becomes 0.
 */
package com.tencent.biz.ui;

import com.tencent.widget.OverScroller;
import com.tencent.widget.ScrollView;

public class WebViewTouchHelper
{
    private static final String tag = WebViewTouchHelper.class.getSimpleName();
    private TouchWebView webView;
    private ScrollView scrollView;
    public OverScroller scroller;
    private float velocity;
    public int scrollState;
    public boolean isFlinging;

    public WebViewTouchHelper(ScrollView scrollView, TouchWebView webView)
    {
        this.webView = webView;
        this.scrollView = scrollView;
    }

    public void setVelocity(float velocity)
    {
        this.velocity = velocity;
    }

    public void setScrollState(int newState)
    {
        // Example: with a recorded velocity of 1200 and both views in place, the outer view
        // receives fling(-1200) and moves upward. A zero or negative velocity never hands the
        // fling off.
        this.scrollState = newState;

        // When the web view is at its top and has stopped, pass the remaining fling on to the outer scroll view
        if ((this.scrollView != null) &&
                (this.webView != null) &&
                (this.velocity > 0.0F) &&
                (!this.webView.canScrollVertically(-1)) &&
                (this.scrollState == 0) &&
                (this.scrollView.canScrollVertically(-1)))
            this.scrollView.fling((int)-this.velocity);
    }
}
