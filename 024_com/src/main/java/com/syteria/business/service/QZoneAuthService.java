/*
 * Asks the account manager for a fresh sid for the app runtime, with an account observer built
 * around this service receiving the reply.
 */
package com.syteria.business.service;

import com.syteria.app.QZoneAppInterface;
import com.syteria.util.ProtocolLog;

import mqq.manager.AccountManager;
import mqq.observer.AccountObserver;

import unnamed.SidRefreshObserver;

public class QZoneAuthService
{
  private static final String TAG = "QZoneAuthService";
  public IQZoneAuthListener authListener;
  public AccountObserver accountObserver = new SidRefreshObserver(this);
  public QZoneAppInterface appRuntime;

  public QZoneAuthService(QZoneAppInterface paramQZoneAppInterface)
  {
    this.appRuntime = paramQZoneAppInterface;
  }

  public final void refetchSid()
  {
    if (this.appRuntime == null)
    {
      ProtocolLog.get().log("refetchSid", "fail with appRuntime is null");
      return;
    }
    // The listener is cleared before the request goes out, so any listener set earlier is not
    // kept.
    this.authListener = null;
    ((AccountManager)this.appRuntime.getManager("account.manager")).updateSid(this.accountObserver);
  }

  public final synchronized void clearAuthListener()
  {
    this.authListener = null;
  }
}
