/*
 * Callbacks for a login ticket: receiving one, its later change, or an error given as an int code
 * and message.
 */
package com.tencent.intervideo.nowproxy.ability;

import com.tencent.commoninterface.login.NowLoginInfo;

public abstract interface OnHostLoginCallback
{
  public abstract void onGetNowLoginTicket(NowLoginInfo paramNowLoginInfo);
  
  public abstract void onGetNowLoginTicketError(int paramInt, String paramString);
  
  public abstract void onNowLoginTicketChanged(NowLoginInfo paramNowLoginInfo);
}
