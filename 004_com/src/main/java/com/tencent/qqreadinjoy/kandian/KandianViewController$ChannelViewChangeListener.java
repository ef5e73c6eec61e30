/*
 * Contract for views that accept a click listener from their controller.
 */
package com.tencent.qqreadinjoy.kandian;

import android.view.View;

public abstract interface KandianViewController$ChannelViewChangeListener
{
  public abstract void setClickListener(View.OnClickListener paramOnClickListener);
}
