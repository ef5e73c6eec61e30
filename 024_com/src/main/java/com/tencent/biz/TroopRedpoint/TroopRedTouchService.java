/*
 * Shows or hides one stored red dot, using an app id and an isShow flag read from a Bundle, and
 * reports the dot once it is hidden. Only app ids 3 to 5 are handled; the record comes from the
 * manager, and when its flag changes it is written back through the same manager before being
 * handed to the handler.
 */
package com.tencent.biz.TroopRedpoint;

import android.os.Bundle;

import com.tencent.biz.troop.TroopMemberApiService;
import com.tencent.mobileqq.app.QQAppInterface;

import tencent.im.oidb.cmd0x791.oidb_0x791;

public class TroopRedTouchService
{
  public static final String APP_ID_KEY = "msg_appid";
  public static final String IS_SHOW_KEY = "isShow";
  TroopMemberApiService memberApiService;
  
  public TroopRedTouchService(TroopMemberApiService memberApiService)
  {
    this.memberApiService = memberApiService;
  }
  
  public void updateRedDot(QQAppInterface app, Bundle bundle)
  {
    if (bundle != null)
    {
      int i = bundle.getInt("msg_appid", 0);
      // Any other id is ignored, including the default 0 used when the key is missing.
      if ((3 <= i) && (i <= 5))
      {
        boolean bool = bundle.getBoolean("isShow", false);
        TroopRedTouchManager manager = (TroopRedTouchManager)app.getManager(63);
        oidb_0x791.RedDotInfo info = manager.getRedDotInfo(i);
        // Equal flags are skipped, so repeating the same request neither rewrites the record nor
        // reports it again.
        if ((info != null) && (info.bool_display_reddot.get() != bool))
        {
          info.bool_display_reddot.set(bool);
          manager.updateRedDotInfo(info);
          if (!bool)
          {
            TroopRedTouchHandler handler = (TroopRedTouchHandler)app.getBusinessHandler(42);
            if (handler != null) {
              handler.reportRedDotInfo(info);
            }
          }
        }
      }
    }
  }
}
