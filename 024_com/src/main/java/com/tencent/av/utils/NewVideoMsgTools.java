/*
 * Turns numeric video-call message types into display text, and turns that text back into a color
 * and an icon resource. getMsgText builds the string from the type. getMsgColor and getMsgIcon
 * decide from the content string alone by searching it for the same localized strings, so they
 * follow whatever getMsgText produced. IsShowNewVideoMsg accepts types 0, 1, 2, 3, 7, 10 and 12,
 * which are exactly the cases getMsgText handles.
 */
package com.tencent.av.utils;

import com.tencent.mobileqq.R;
import android.content.Context;

public class NewVideoMsgTools
{
  public static boolean IsShowNewVideoMsg(int msgType)
  {
    return (msgType == 7) || (msgType == 0) || (msgType == 1) || (msgType == 2) || (msgType == 3) || (msgType == 10) || (msgType == 12);
  }
  
  /**
   * Content holding the missed-call string gets its own color and any other text gets the normal
   * one. A null content throws NullPointerException from contains.
   */
  public static int getMsgColor(int msgType, String content, Context context)
  {
    if (content.contains(context.getString(R.string.video_msg_missed))) {
      return R.color.video_msg_missed_text;
    }
    return R.color.video_msg_text;
  }
  
  public static String getMsgText(int msgType, boolean paramBoolean, Context context, String duration)
  {
    // Types without a case return this empty string.
    String text = "";
    switch (msgType)
    {
    case 0: 
      // A null duration falls back to fixed text instead of appending the literal "null".
      if (duration != null) {
        text = context.getString(R.string.video_msg_duration) + " " + duration;
      } else {
        text = context.getString(R.string.video_msg_ended);
      }
      break;
    case 1: 
      text = context.getString(R.string.video_msg_missed);
      break;
    case 2: 
      // With a duration, type 2 reads like a completed call; without one, it reads as missed.
      if (duration != null) {
        text = context.getString(R.string.video_msg_duration) + " " + duration;
      } else {
        text = context.getString(R.string.video_msg_missed);
      }
      break;
    case 3: 
      text = context.getString(R.string.video_msg_canceled);
      break;
    case 7: 
      text = context.getString(R.string.video_msg_chat_over);
      break;
    case 10: 
      text = context.getString(R.string.video_msg_missed);
      break;
    case 12: 
      // For type 12 the flag picks missed when true and rejected when false.
      if (!paramBoolean) {
        text = context.getString(R.string.video_msg_rejected);
      } else {
        text = context.getString(R.string.video_msg_missed);
      }
      break;
    default: 
      break;
    }
    return text;
  }
  
  /**
   * Checks run in order and the first match wins, so text holding both the duration and the missed
   * string gets the call icon. Text that matches none of the strings also gets the call icon.
   */
  public static int getMsgIcon(int msgType, String content, Context context)
  {
    if (content.contains(context.getString(R.string.video_msg_duration))) {
      return R.drawable.video_msg_icon_call;
    }
    if (content.contains(context.getString(R.string.video_msg_ended))) {
      return R.drawable.video_msg_icon_ended;
    }
    if (content.contains(context.getString(R.string.video_msg_missed))) {
      return R.drawable.video_msg_icon_missed;
    }
    if (content.contains(context.getString(R.string.video_msg_canceled))) {
      return R.drawable.video_msg_icon_ended;
    }
    if (content.contains(context.getString(R.string.video_msg_chat_over))) {
      return R.drawable.video_msg_icon_call;
    }
    if (content.contains(context.getString(R.string.video_msg_rejected))) {
      return R.drawable.video_msg_icon_ended;
    }
    return R.drawable.video_msg_icon_call;
  }
}
