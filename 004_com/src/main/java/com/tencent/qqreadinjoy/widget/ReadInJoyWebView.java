/*
 * Extends CustomWebView with a settable size-change listener; the constructors only forward to the
 * superclass, and onLayout derives the view's width and height from its new bounds after the
 * parent layout runs.
 */
package com.tencent.qqreadinjoy.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.biz.pubaccount.CustomWebView;

public class ReadInJoyWebView extends CustomWebView
{
  /**
   * Holds at most one listener; it is null until setSizeChangeListener is called, and each call
   * replaces the previous one.
   */
  private ReadInJoyWebView$OnReadInJoyWebViewSizeChangeListener sizeChangeListener;

  public ReadInJoyWebView(Context paramContext)
  {
    super(paramContext);
  }

  public ReadInJoyWebView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public ReadInJoyWebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public void setSizeChangeListener(ReadInJoyWebView$OnReadInJoyWebViewSizeChangeListener paramOnReadInJoyWebViewSizeChangeListener)
  {
    this.sizeChangeListener = paramOnReadInJoyWebViewSizeChangeListener;
  }

  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    // Width is right minus left, so bounds from 10 to 410 give 400; the parameter is reused to
    // hold it.
    paramInt1 = paramInt3 - paramInt1;
    // Height is bottom minus top, stored back into the top parameter.
    paramInt2 = paramInt4 - paramInt2;
  }
}
