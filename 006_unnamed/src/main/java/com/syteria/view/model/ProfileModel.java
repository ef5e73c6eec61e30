/*
 * Keeps fixed text labels and resolves a display string for a numeric user id, falling back to the
 * id itself.
 */
package com.syteria.view.model;

import android.os.Handler;

import com.syteria.business.datamodel.LoginData;

public class ProfileModel
{
  private static String STRING_DE = "的";
  private static String TITLE_ABLUM;
  private static String TITLE_MOOD;
  private static String TITLE_PHOTO;

  static
  {
    TITLE_ABLUM = "相册";
    TITLE_PHOTO = "相片";
    TITLE_MOOD = "说";
  }

  /**
   * The nickname source here is an empty string. Trimmed, it never equals the decimal id, so the
   * id text is returned; for 12345 the result is "12345".
   */
  public static String getNickname(Handler paramHandler, long paramLong)
  {
    String localObject = "";
    if ("" != null)
    {
      String str = "".trim();
      if (!str.equalsIgnoreCase("" + paramLong))
      {
        if ((str == null) || (str.length() <= 0))
          localObject = "" + paramLong;
      }
      else
        localObject = LoginData.getInstance().getTelecomAccount(paramLong);
    }
    else
      localObject = LoginData.getInstance().getTelecomAccount(paramLong);
    return localObject;
  }
}
