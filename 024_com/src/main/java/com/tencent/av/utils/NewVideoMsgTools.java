package com.tencent.av.utils;

import com.tencent.mobileqq.R;
import android.content.Context;

public class NewVideoMsgTools
{
  public static boolean IsShowNewVideoMsg(int paramInt)
  {
    // Only these message types (0, 1, 2, 3, 7, 10, 12) are shown; getMsgText returns an empty
    // string for any other type.
    return (paramInt == 7) || (paramInt == 0) || (paramInt == 1) || (paramInt == 2) || (paramInt == 3) || (paramInt == 10) || (paramInt == 12);
  }
  
  public static int getMsgColor(int paramInt, String paramString, Context paramContext)
  {
    // The colour is picked by searching the rendered text, so it depends on the strings getMsgText
    // produced in the current locale.
    if (paramString.contains(paramContext.getString(R.string.video_msg_missed))) {
      return R.color.video_msg_missed_text;
    }
    return R.color.video_msg_text;
  }
  
  public static String getMsgText(int paramInt, boolean paramBoolean, Context paramContext, String paramString)
  {
    String str = "";
    switch (paramInt)
    {
    case 0: 
      // A null paramString falls back to fixed text instead of appending the literal "null".
      if (paramString != null) {
        str = paramContext.getString(R.string.video_msg_duration) + " " + paramString;
      } else {
        str = paramContext.getString(R.string.video_msg_ended);
      }
      break;
    case 1: 
      str = paramContext.getString(R.string.video_msg_missed);
      break;
    case 2: 
      if (paramString != null) {
        str = paramContext.getString(R.string.video_msg_duration) + " " + paramString;
      } else {
        str = paramContext.getString(R.string.video_msg_missed);
      }
      break;
    case 3: 
      str = paramContext.getString(R.string.video_msg_canceled);
      break;
    case 7: 
      str = paramContext.getString(R.string.video_msg_chat_over);
      break;
    case 10: 
      str = paramContext.getString(R.string.video_msg_missed);
      break;
    case 12: 
      // paramBoolean only affects type 12.
      if (!paramBoolean) {
        str = paramContext.getString(R.string.video_msg_rejected);
      } else {
        str = paramContext.getString(R.string.video_msg_missed);
      }
      break;
    default: 
      break;
    }
    return str;
  }
  
  public static int getMsgIcon(int paramInt, String paramString, Context paramContext)
  {
    // Checks run in this order and the first match wins, so reordering can change the icon when
    // one string contains another.
    if (paramString.contains(paramContext.getString(R.string.video_msg_duration))) {
      return R.drawable.video_msg_icon_call;
    }
    if (paramString.contains(paramContext.getString(R.string.video_msg_ended))) {
      return R.drawable.video_msg_icon_ended;
    }
    if (paramString.contains(paramContext.getString(R.string.video_msg_missed))) {
      return R.drawable.video_msg_icon_missed;
    }
    if (paramString.contains(paramContext.getString(R.string.video_msg_canceled))) {
      return R.drawable.video_msg_icon_ended;
    }
    if (paramString.contains(paramContext.getString(R.string.video_msg_chat_over))) {
      return R.drawable.video_msg_icon_call;
    }
    if (paramString.contains(paramContext.getString(R.string.video_msg_rejected))) {
      return R.drawable.video_msg_icon_ended;
    }
    // Text that matches nothing, including an empty string, gets this icon.
    return R.drawable.video_msg_icon_call;
  }
}
