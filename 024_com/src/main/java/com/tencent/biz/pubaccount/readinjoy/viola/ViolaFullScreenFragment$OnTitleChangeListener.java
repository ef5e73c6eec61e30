/*
 * Callback a host implements to receive the page's new title action, with its click handler, and
 * title height changes.
 */
package com.tencent.biz.pubaccount.readinjoy.viola;

import android.view.View;

public abstract interface ViolaFullScreenFragment$OnTitleChangeListener
{
  public abstract void onTitleActionChanged(String paramString, View.OnClickListener paramOnClickListener);
  
  public abstract void onTitleHeightChanged(int paramInt);
}
