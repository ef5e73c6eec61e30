/*
 * Holds per-row view references for a bubble chat row: the bubble content view, its chosen
 * BubbleInfo and the enclosing item layout.
 */
package com.tencent.mobileqq.activity.aio;

import android.view.View;

import com.tencent.mobileqq.chat.BubbleInfo;

public abstract class BaseBubbleBuilder$ViewHolder extends ChatItemBuilder$BaseHolder
{
  public View bubbleView;
  public BubbleInfo bubbleInfo;
  public BaseChatItemLayout itemLayout;
}
