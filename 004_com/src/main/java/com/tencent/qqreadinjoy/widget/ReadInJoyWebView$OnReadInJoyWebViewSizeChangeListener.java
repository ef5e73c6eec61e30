/*
 * Single-method callback that is handed two int values when a size change is reported.
 */
package com.tencent.qqreadinjoy.widget;

public abstract interface ReadInJoyWebView$OnReadInJoyWebViewSizeChangeListener
{
  public abstract void onSizeChanged(int paramInt1, int paramInt2);
}
