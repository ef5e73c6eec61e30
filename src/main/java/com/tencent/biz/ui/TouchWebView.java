package com.tencent.biz.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.biz.pubaccount.CustomWebView;

/**
 * The web view of the web screens that sit in a scrolling page: WebViewTouchHelper asks it
 * whether it can still scroll up before it hands a fling on to the outer scroll view.
 */
public class TouchWebView extends CustomWebView
{
  public TouchWebView(Context context)
  {
    super(context);
  }

  public TouchWebView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
