/*
 * Adapts a ReadInJoyAppInterface to the AppInterface type so code that expects an AppInterface can
 * use it. The constructor passes the application and string to the superclass and keeps the
 * wrapped interface. Apart from getDefaultState and getBaseApplication, each method forwards its
 * arguments unchanged to the wrapped object and returns its result. Login, SSO, sub-account,
 * observer, manager, online-status and intent calls are all handled there. The proxy stores
 * nothing but that reference, so login state, observers and the kick and device-lock intents live
 * in the wrapped interface.
 */
package com.tencent.qqreadinjoy.common;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseApplication;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;
import mqq.app.NewIntent;
import mqq.manager.Manager;
import mqq.observer.AccountObserver;
import mqq.observer.BusinessObserver;
import mqq.observer.SSOAccountObserver;
import mqq.observer.SubAccountObserver;

public class ReadInJoyInterfaceProxy extends AppInterface
{
  /**
   * Target of all forwarding, set only in the constructor; it must be non-null, since every
   * forwarding method dereferences it and would otherwise throw NullPointerException.
   */
  private ReadInJoyAppInterface appInterface;

  public ReadInJoyInterfaceProxy(BaseApplicationImpl paramBaseApplicationImpl, String paramString, ReadInJoyAppInterface paramReadInJoyAppInterface)
  {
    // The superclass gets the application and string first; the wrapped interface is assigned
    // afterwards, so nothing in the superclass constructor can reach it through this proxy.
    super(paramBaseApplicationImpl, paramString);
    this.appInterface = paramReadInJoyAppInterface;
  }

  public EntityManagerFactory getEntityManagerFactory(String paramString)
  {
    // The name argument is ignored, so every caller gets the wrapped interface's single QQ entity
    // manager factory whatever name it asks for.
    return this.appInterface.getQQEntityManagerFactory();
  }

  public int getDefaultState()
  {
    // A constant answer, not taken from the wrapped interface.
    return 0;
  }

  public BaseApplication getBaseApplication()
  {
    // Comes from the superclass's getApp, while getApplication below asks the wrapped interface
    // instead.
    return getApp();
  }

  public String getAccountId()
  {
    // Returns the same value as getAccount; both read the wrapped interface's account.
    return this.appInterface.getAccount();
  }

  @Override
  public String getAccount()
  {
    return this.appInterface.getAccount();
  }

  @Override
  public MobileQQ getApplication()
  {
    return this.appInterface.getApplication();
  }

  public void onProxyIpChanged()
  {
    this.appInterface.onProxyIpChanged();
  }

  public void setAutoLogin(boolean paramBoolean)
  {
    this.appInterface.setAutoLogin(paramBoolean);
  }

  public void stopPCActivePolling(String paramString)
  {
    this.appInterface.stopPCActivePolling(paramString);
  }

  public void startPCActivePolling(String paramString1, String paramString2)
  {
    this.appInterface.startPCActivePolling(paramString1, paramString2);
  }

  public void openMsfPCActive(String paramString1, String paramString2, boolean paramBoolean)
  {
    this.appInterface.openMsfPCActive(paramString1, paramString2, paramBoolean);
  }

  public void login(String paramString, byte[] paramArrayOfByte, AccountObserver paramAccountObserver)
  {
    this.appInterface.login(paramString, paramArrayOfByte, paramAccountObserver);
  }

  public void loginSubAccount(String paramString1, String paramString2, String paramString3, SubAccountObserver paramSubAccountObserver)
  {
    this.appInterface.loginSubAccount(paramString1, paramString2, paramString3, paramSubAccountObserver);
  }

  public void ssoLogin(String paramString1, String paramString2, int paramInt, SSOAccountObserver paramSSOAccountObserver)
  {
    this.appInterface.ssoLogin(paramString1, paramString2, paramInt, paramSSOAccountObserver);
  }

  public void ssoGetTicketNoPasswd(String paramString, int paramInt, SSOAccountObserver paramSSOAccountObserver)
  {
    this.appInterface.ssoGetTicketNoPasswd(paramString, paramInt, paramSSOAccountObserver);
  }

  public void ssoGetA1WithA1(String paramString, byte[] paramArrayOfByte1, long paramLong1, long paramLong2, long paramLong3, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, SSOAccountObserver paramSSOAccountObserver)
  {
    // The three byte arrays and three longs are passed through in the same order, with no copying
    // or checks.
    this.appInterface.ssoGetA1WithA1(paramString, paramArrayOfByte1, paramLong1, paramLong2, paramLong3, paramArrayOfByte2, paramArrayOfByte3, paramSSOAccountObserver);
  }

  public void getSubAccountKey(String paramString1, String paramString2, SubAccountObserver paramSubAccountObserver)
  {
    this.appInterface.getSubAccountKey(paramString1, paramString2, paramSubAccountObserver);
  }

  /**
   * This overload takes a SimpleAccount, while the overload above takes an account string, a byte
   * array and an AccountObserver; each forwards to the matching overload on the wrapped interface.
   */
  public void login(SimpleAccount paramSimpleAccount)
  {
    this.appInterface.login(paramSimpleAccount);
  }

  public void logout(boolean paramBoolean)
  {
    this.appInterface.logout(paramBoolean);
  }

  public void switchAccount(SimpleAccount paramSimpleAccount, String paramString)
  {
    this.appInterface.switchAccount(paramSimpleAccount, paramString);
  }

  public boolean isLogin()
  {
    return this.appInterface.isLogin();
  }

  public boolean isRunning()
  {
    return this.appInterface.isRunning();
  }

  @Override
  public long getLongAccountUin()
  {
    return this.appInterface.getLongAccountUin();
  }

  public void sendAppDataIncermentMsg(String paramString, String[] paramArrayOfString, long paramLong)
  {
    this.appInterface.sendAppDataIncermentMsg(paramString, paramArrayOfString, paramLong);
  }

  public void startServlet(NewIntent paramNewIntent)
  {
    this.appInterface.startServlet(paramNewIntent);
  }

  public void sendOnlineStatus(AppRuntime.Status paramStatus, boolean paramBoolean, long paramLong)
  {
    this.appInterface.sendOnlineStatus(paramStatus, paramBoolean, paramLong);
  }

  public void onGuardEvent(int paramInt, long paramLong1, long paramLong2)
  {
    this.appInterface.onGuardEvent(paramInt, paramLong1, paramLong2);
  }

  public void setCmdCallbacker()
  {
    this.appInterface.setCmdCallbacker();
  }

  public void reportNetworkException(int paramInt)
  {
    this.appInterface.reportNetworkException(paramInt);
  }

  public void sendWirelessPswReq(int paramInt)
  {
    this.appInterface.sendWirelessPswReq(paramInt);
  }

  public void sendWirelessMeibaoReq(int paramInt)
  {
    this.appInterface.sendWirelessMeibaoReq(paramInt);
  }

  /**
   * The lock is on the proxy instance, so it serializes only calls made through this proxy, not
   * direct calls to the wrapped interface.
   */
  public synchronized AppRuntime.Status getOnlineStatus()
  {
    return this.appInterface.getOnlineStatus();
  }

  public void registObserver(BusinessObserver paramBusinessObserver)
  {
    this.appInterface.registObserver(paramBusinessObserver);
  }

  public void unRegistObserver(BusinessObserver paramBusinessObserver)
  {
    this.appInterface.unRegistObserver(paramBusinessObserver);
  }

  public void notifyObservers(Class paramClass, int paramInt1, boolean paramBoolean, Bundle paramBundle)
  {
    // Forwards to notifyObserversOf, which has a different name from the method overridden here;
    // the class, code, success flag and bundle pass through unchanged.
    this.appInterface.notifyObserversOf(paramClass, paramInt1, paramBoolean, paramBundle);
  }

  public Manager getManager(int paramInt)
  {
    return this.appInterface.getManager(paramInt);
  }

  public void start(boolean paramBoolean)
  {
    this.appInterface.start(paramBoolean);
  }

  public void updateSubAccountLogin(String paramString, boolean paramBoolean)
  {
    this.appInterface.updateSubAccountLogin(paramString, paramBoolean);
  }

  public byte[] getUinSign()
  {
    return this.appInterface.getUinSign();
  }

  public Intent getKickIntent()
  {
    return this.appInterface.getKickIntent();
  }

  public void setKickIntent(Intent paramIntent)
  {
    // The proxy keeps no copy of the intent; getKickIntent reads back whatever the wrapped
    // interface holds.
    this.appInterface.setKickIntent(paramIntent);
  }

  public Intent getDevLockIntent()
  {
    return this.appInterface.getDevLockIntent();
  }

  public void setDevLockIntent(Intent paramIntent)
  {
    // The device-lock intent is likewise held only by the wrapped interface.
    this.appInterface.setDevLockIntent(paramIntent);
  }
}
