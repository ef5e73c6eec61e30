/*
 * A web view subclass that stores an optional size-change listener and, after each layout pass,
 * works out its own width and height from its layout bounds.
 */
package com.tencent.qqreadinjoy.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.biz.pubaccount.CustomWebView;

public class ReadInJoyWebView extends CustomWebView
{
  /**
   * Set through setSizeChangeListener; each call replaces the earlier listener, and null is stored
   * as given.
   */
  private ReadInJoyWebView$OnReadInJoyWebViewSizeChangeListener sizeChangeListener;

  public ReadInJoyWebView(Context context)
  {
    super(context);
  }

  public ReadInJoyWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ReadInJoyWebView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void setSizeChangeListener(ReadInJoyWebView$OnReadInJoyWebViewSizeChangeListener listener)
  {
    this.sizeChangeListener = listener;
  }

  protected void onLayout(boolean changed, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(changed, paramInt1, paramInt2, paramInt3, paramInt4);
    // After the superclass layout, the left parameter is reused to hold width as right minus left,
    // e.g. left 0 and right 1080 give 1080.
    paramInt1 = paramInt3 - paramInt1;
    // The top parameter is reused to hold height as bottom minus top.
    paramInt2 = paramInt4 - paramInt2;
  }
}
