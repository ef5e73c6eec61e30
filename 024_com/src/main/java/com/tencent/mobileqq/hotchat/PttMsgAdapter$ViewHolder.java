/*
 * Holds the views and bound message of one voice-message row, so PttMsgAdapter can rebind recycled
 * rows and find the row again from a view's tag.
 */
package com.tencent.mobileqq.hotchat;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.data.MessageForPtt;
import com.tencent.mobileqq.hotchat.ui.GlowView;
import com.tencent.mobileqq.widget.RedDotTextView;

public class PttMsgAdapter$ViewHolder
{
  public int position;
  ImageView statusIcon;
  TextView titleText;
  public MessageForPtt message;
  GlowView voiceView;
  RedDotTextView timeText;
  int flags;
  ImageView unreadDot;
}
