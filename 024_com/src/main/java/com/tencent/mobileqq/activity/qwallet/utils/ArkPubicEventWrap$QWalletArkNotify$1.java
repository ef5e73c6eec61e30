/*
 * Runnable that forwards a fixed event name and parameter string through
 * ArkEventDispatcher.dispatch, aimed at the view held by the captured QWalletArkNotify; all three
 * values are set at construction.
 */
package com.tencent.mobileqq.activity.qwallet.utils;

import unnamed.ArkEventDispatcher;
import unnamed.QWalletArkNotify;

public class ArkPubicEventWrap$QWalletArkNotify$1
  implements Runnable
{
  final QWalletArkNotify notify;
  final String eventName;
  final String params;
  
  public ArkPubicEventWrap$QWalletArkNotify$1(QWalletArkNotify paramQWalletArkNotify, String paramString1, String paramString2)
  {
    this.notify = paramQWalletArkNotify;
    this.eventName = paramString1;
    this.params = paramString2;
  }
  
  public void run()
  {
    ArkEventDispatcher.dispatch(this.notify.view, this.eventName, this.params);
  }
}
