/*
 * Turns a numeric message type into display text from the Context's string resources, then maps
 * text back to a color resource and an icon resource by checking which resource strings it
 * contains. getMsgText builds the text, while getMsgColor and getMsgIcon decide from the text they
 * are given rather than from the type.
 */
package com.tencent.av.utils;

import android.content.Context;

public class NewVideoMsgTools
{
  public static boolean IsShowNewVideoMsg(int paramInt)
  {
    // These are exactly the types getMsgText handles in its switch; any other type yields an empty
    // string there.
    return (paramInt == 7) || (paramInt == 0) || (paramInt == 1) || (paramInt == 2) || (paramInt == 3) || (paramInt == 10) || (paramInt == 12);
  }
  
  public static int getMsgColor(int paramInt, String paramString, Context paramContext)
  {
    // Text containing this one resource string gets the first color; all other text gets the
    // second.
    if (paramString.contains(paramContext.getString(2131493196))) {
      return 2131362115;
    }
    return 2131362095;
  }
  
  public static String getMsgText(int paramInt, boolean paramBoolean, Context paramContext, String paramString)
  {
    String str = "";
    // Types 0 and 2 put the optional name after a shared prefix string and a space, but without a
    // name they fall back to different strings; type 12 picks its string by the flag; unlisted
    // types keep the empty string.
    switch (paramInt)
    {
    case 0: 
      if (paramString != null) {
        str = paramContext.getString(2131493197) + " " + paramString;
      } else {
        str = paramContext.getString(2131493198);
      }
      break;
    case 1: 
      str = paramContext.getString(2131493196);
      break;
    case 2: 
      if (paramString != null) {
        str = paramContext.getString(2131493197) + " " + paramString;
      } else {
        str = paramContext.getString(2131493196);
      }
      break;
    case 3: 
      str = paramContext.getString(2131493200);
      break;
    case 7: 
      str = paramContext.getString(2131493195);
      break;
    case 10: 
      str = paramContext.getString(2131493196);
      break;
    case 12: 
      if (!paramBoolean) {
        str = paramContext.getString(2131493199);
      } else {
        str = paramContext.getString(2131493196);
      }
      break;
    default: 
      break;
    }
    return str;
  }
  
  public static int getMsgIcon(int paramInt, String paramString, Context paramContext)
  {
    // Checks run in order and the first match wins, so text from type 0 or 2 with a name, which
    // holds the prefix string, always gets the first icon.
    if (paramString.contains(paramContext.getString(2131493197))) {
      return 2130839379;
    }
    if (paramString.contains(paramContext.getString(2131493198))) {
      return 2130839380;
    }
    if (paramString.contains(paramContext.getString(2131493196))) {
      return 2130839378;
    }
    if (paramString.contains(paramContext.getString(2131493200))) {
      return 2130839380;
    }
    if (paramString.contains(paramContext.getString(2131493195))) {
      return 2130839379;
    }
    if (paramString.contains(paramContext.getString(2131493199))) {
      return 2130839380;
    }
    return 2130839379;
  }
}
