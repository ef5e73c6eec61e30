/*
 * Caches the views of one shared-message history row together with the bound message and the
 * session uin it belongs to.
 */
package com.tencent.mobileqq.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLImageView;

public class ChatHistoryStructAdapter$HistoryStructItemHolder
{
  public CheckBox checkBox;
  public RelativeLayout itemLayout;
  public TextView titleText;
  public URLImageView coverImage;
  public Object data;
  /**
   * Copied from the struct history view's sessionUin each time the row is bound.
   */
  public String uin;
  public TextView sourceText;
  final ChatHistoryStructAdapter adapter;
  
  public ChatHistoryStructAdapter$HistoryStructItemHolder(ChatHistoryStructAdapter paramChatHistoryStructAdapter)
  {
    this.adapter = paramChatHistoryStructAdapter;
  }
}
