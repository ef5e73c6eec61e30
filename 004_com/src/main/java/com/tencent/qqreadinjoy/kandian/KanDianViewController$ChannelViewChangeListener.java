package com.tencent.qqreadinjoy.kandian;

import android.view.View;

/**
 * Cleared to a null click listener (the default title click) each time the channel list is set.
 */
public abstract interface KanDianViewController$ChannelViewChangeListener
{
  public abstract void setTitleBarClickListener(View.OnClickListener paramOnClickListener);
}
