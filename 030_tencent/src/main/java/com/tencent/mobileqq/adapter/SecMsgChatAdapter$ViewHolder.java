/*
 * Caches the views of one SecMsg chat row and the message bound to it; the adapter reference is
 * fixed at construction, and SecMsgChatAdapter.getView fills every view field.
 */
package com.tencent.mobileqq.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.mobileqq.data.SecMsg;
import com.tencent.mobileqq.widget.AnimationTextView;

public class SecMsgChatAdapter$ViewHolder
{
  View container;
  ImageView failIcon;
  AnimationTextView localText;
  ImageView localAvatar;
  ImageView remoteAvatar;
  AnimationTextView remoteText;
  ProgressBar sendingBar;
  ImageView retryButton;
  /**
   * Message last bound to this row, replaced on every getView.
   */
  public SecMsg msg;
  final SecMsgChatAdapter adapter;
  
  public SecMsgChatAdapter$ViewHolder(SecMsgChatAdapter paramSecMsgChatAdapter)
  {
    this.adapter = paramSecMsgChatAdapter;
  }
}
