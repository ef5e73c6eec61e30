/*
 * Adapts a ReadInJoyAppInterface to the AppInterface type. The inherited AppInterface is built
 * with the host application and process name, and almost every method then passes its arguments
 * and result unchanged to the wrapped object. Callers that need an AppInterface can therefore
 * reach the wrapped object's login, SSO, sub-account, observer, servlet, manager and intent state
 * without holding it directly. Nothing is cached here, so each call sees the wrapped object's
 * current state. getBaseApplication and getDefaultState are the exceptions: they answer from the
 * inherited AppInterface or a constant instead of the wrapped object.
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
   * Every forwarding call goes to this object. It is set once in the constructor and never
   * reassigned here, so a null passed in makes each forwarded call throw NullPointerException.
   */
  private ReadInJoyAppInterface appInterface;

  public ReadInJoyInterfaceProxy(BaseApplicationImpl app, String processName, ReadInJoyAppInterface appInterface)
  {
    // The superclass keeps the host application and process name, and getBaseApplication later
    // reads them back through getApp.
    super(app, processName);
    this.appInterface = appInterface;
  }

  public EntityManagerFactory getEntityManagerFactory(String uin)
  {
    return this.appInterface.getQQEntityManagerFactory();
  }

  public int getDefaultState()
  {
    return 0;
  }

  public BaseApplication getBaseApplication()
  {
    // Unlike most methods here, this reads the application held by the inherited AppInterface, not
    // the wrapped object's getApplication.
    return getApp();
  }

  public String getAccountId()
  {
    // Returns the same value as getAccount, because both ask the wrapped object.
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

  public void setAutoLogin(boolean autoLogin)
  {
    this.appInterface.setAutoLogin(autoLogin);
  }

  public void stopPCActivePolling(String from)
  {
    this.appInterface.stopPCActivePolling(from);
  }

  public void startPCActivePolling(String account, String from)
  {
    this.appInterface.startPCActivePolling(account, from);
  }

  public void openMsfPCActive(String account, String from, boolean open)
  {
    this.appInterface.openMsfPCActive(account, from, open);
  }

  /**
   * The password arrives as bytes and is handed on unchanged, together with the observer.
   */
  public void login(String account, byte[] password, AccountObserver observer)
  {
    this.appInterface.login(account, password, observer);
  }

  public void loginSubAccount(String mainAccount, String subAccount, String password, SubAccountObserver observer)
  {
    this.appInterface.loginSubAccount(mainAccount, subAccount, password, observer);
  }

  public void ssoLogin(String account, String password, int appId, SSOAccountObserver observer)
  {
    this.appInterface.ssoLogin(account, password, appId, observer);
  }

  public void ssoGetTicketNoPasswd(String account, int appId, SSOAccountObserver observer)
  {
    this.appInterface.ssoGetTicketNoPasswd(account, appId, observer);
  }

  public void ssoGetA1WithA1(String account, byte[] a1, long appId, long subAppId, long dstAppId, byte[] dstAppName, byte[] dstAppSign, SSOAccountObserver observer)
  {
    this.appInterface.ssoGetA1WithA1(account, a1, appId, subAppId, dstAppId, dstAppName, dstAppSign, observer);
  }

  public void getSubAccountKey(String mainAccount, String subAccount, SubAccountObserver observer)
  {
    this.appInterface.getSubAccountKey(mainAccount, subAccount, observer);
  }

  public void login(SimpleAccount account)
  {
    this.appInterface.login(account);
  }

  public void logout(boolean fromUser)
  {
    this.appInterface.logout(fromUser);
  }

  public void switchAccount(SimpleAccount newAccount, String processName)
  {
    this.appInterface.switchAccount(newAccount, processName);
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

  public void sendAppDataIncermentMsg(String account, String[] tags, long bytes)
  {
    this.appInterface.sendAppDataIncermentMsg(account, tags, bytes);
  }

  public void startServlet(NewIntent intent)
  {
    this.appInterface.startServlet(intent);
  }

  public void sendOnlineStatus(AppRuntime.Status status, boolean kick, long extStatus)
  {
    this.appInterface.sendOnlineStatus(status, kick, extStatus);
  }

  public void onGuardEvent(int event, long time, long extra)
  {
    this.appInterface.onGuardEvent(event, time, extra);
  }

  public void setCmdCallbacker()
  {
    this.appInterface.setCmdCallbacker();
  }

  public void reportNetworkException(int code)
  {
    this.appInterface.reportNetworkException(code);
  }

  public void sendWirelessPswReq(int cmd)
  {
    this.appInterface.sendWirelessPswReq(cmd);
  }

  public void sendWirelessMeibaoReq(int cmd)
  {
    this.appInterface.sendWirelessMeibaoReq(cmd);
  }

  /**
   * synchronized locks this proxy, not the wrapped object. It therefore only orders calls made
   * through this proxy's synchronized methods, and this is the only one.
   */
  public synchronized AppRuntime.Status getOnlineStatus()
  {
    return this.appInterface.getOnlineStatus();
  }

  public void registObserver(BusinessObserver observer)
  {
    this.appInterface.registObserver(observer);
  }

  public void unRegistObserver(BusinessObserver observer)
  {
    this.appInterface.unRegistObserver(observer);
  }

  public void notifyObservers(Class cls, int type, boolean isSuccess, Bundle data)
  {
    // Forwards the same arguments to notifyObserversOf, which has a different name on the wrapped
    // object.
    this.appInterface.notifyObserversOf(cls, type, isSuccess, data);
  }

  public Manager getManager(int id)
  {
    // Manager lookup by id belongs entirely to the wrapped object; the proxy neither creates nor
    // keeps any manager.
    return this.appInterface.getManager(id);
  }

  public void start(boolean autoLogin)
  {
    this.appInterface.start(autoLogin);
  }

  public void updateSubAccountLogin(String subAccount, boolean login)
  {
    this.appInterface.updateSubAccountLogin(subAccount, login);
  }

  public byte[] getUinSign()
  {
    return this.appInterface.getUinSign();
  }

  public Intent getKickIntent()
  {
    return this.appInterface.getKickIntent();
  }

  public void setKickIntent(Intent intent)
  {
    // The kick and device-lock intents are stored on the wrapped object, so a value set here is
    // what getKickIntent and getDevLockIntent then return.
    this.appInterface.setKickIntent(intent);
  }

  public Intent getDevLockIntent()
  {
    return this.appInterface.getDevLockIntent();
  }

  public void setDevLockIntent(Intent intent)
  {
    this.appInterface.setDevLockIntent(intent);
  }
}
