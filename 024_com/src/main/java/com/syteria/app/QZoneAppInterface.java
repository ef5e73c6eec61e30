/*
 * Sets up and tears down the process-wide app interface. onCreate starts a push servlet and stores
 * the application context and a new Handler in static fields. It then registers network-state
 * tracking and initialises the business service with this object attached. It also schedules a
 * task for one minute later, reads display density and package version, and registers receivers
 * for the exit, account-change and logout actions. exitApp and onLogout release the same resources
 * in the same order, so both need onCreate to have run first. exitApp also shuts down the MSF
 * service, broadcasts exit and later posts a kill task.
 */
package com.syteria.app;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.QZonePushServlet;
import com.syteria.component.util.QZLog;
import com.syteria.util.broadcast.BroadcastManager;
import com.tencent.common.app.AbsAppInter;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.common.NetworkState;
import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qzone.app.AppConstants;
import com.tencent.qzone.app.QQInterfaceReceiver;
import com.tencent.utils.T;

import java.lang.reflect.Field;

import mqq.app.NewIntent;

import unnamed.KillPictureProcessRunnable;
import unnamed.AppInterfaceRunnable;
import unnamed.AccountChangeReceiver;

public class QZoneAppInterface extends AbsAppInter
  implements AppConstants
{
  /**
   * Filled in onCreate from the package manager; if that lookup throws, versionName stays "" and
   * versionCode stays 0.
   */
  public static String versionName = "";
  public static int versionCode = 0;
  public static float density;
  public static final String TAG = "QZoneAppInterface";
  public static Context appContext;
  /**
   * Created in onCreate; exitApp and onLogout unregister it, so calling either before onCreate
   * fails on a null receiver.
   */
  private QQInterfaceReceiver quitReceiver;
  /**
   * Read and written only through the synchronized accessors, so a value set on one thread is seen
   * by another.
   */
  private boolean exiting = false;
  /**
   * Bound to the looper of the thread running onCreate; exitApp posts its delayed kill task here.
   */
  private static Handler appHandler;

  public QZoneAppInterface(BaseApplicationImpl paramBaseApplicationImpl, String paramString)
  {
    super(paramBaseApplicationImpl, paramString);
  }

  /**
   * Same release order as exitApp, without the MSF shutdown or the delayed exit task.
   * AccountChangeReceiver calls it on the logout broadcast.
   */
  public void onLogout()
  {
    QZoneBusinessService.getInstance().onLogout();
    NetworkState.get().unregister();
    appContext.unregisterReceiver(this.quitReceiver);
    getApplication().otherProcessExit(false);
  }

  public static Context getAppContext()
  {
    return appContext;
  }

  public static Handler getAppHandler()
  {
    return appHandler;
  }

  /**
   * Only sends the exit broadcast, the same step exitApp takes after stopping MSF.
   */
  private static void killAllActivity()
  {
    BroadcastManager.get().sendExitAppBroadcast();
  }

  // Writes this application into BaseApplication's "context" field through reflection
  public void setAppContext()
  {
    try
    {
      Class localClass = Class.forName("com.tencent.qphone.base.util.BaseApplication");
      if (localClass != null)
      {
        Field localField = localClass.getDeclaredField("context");
        localField.setAccessible(true);
        localField.set(this.app, this.app);
        T.d("QZoneAppInterface", "------appcontext:" + BaseApplicationImpl.getContext());
      }
      return;
    }
    catch (Exception localException)
    {
      // Any failure, such as a missing field or denied access, is logged and swallowed, leaving
      // the field unchanged.
      T.v("QZoneAppInterface setAppContext Fail!");
    }
  }

  private synchronized void setExiting(boolean paramBoolean)
  {
    this.exiting = paramBoolean;
  }

  @Override
  public final int getAppId()
  {
    return APP_ID;
  }

  @Override
  public final BaseApplication getBaseApplication()
  {
    // Always null, so callers cannot reach the base application through this interface.
    return null;
  }

  @Override
  public final String getCurrentAccountUin()
  {
    // Throws on every call, so no code path running under this interface may ask it for an
    // account.
    throw new RuntimeException("qzone should not call the method getCurrentAcountUin.");
  }

  @Override
  public final EntityManagerFactory getEntityManagerFactory(String paramString)
  {
    throw new RuntimeException("qzone should not call the method getEntityManagerFactory.");
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // The base class must initialise before the servlet is started through getApplication.
    super.onCreate(paramBundle);
    startServlet(new NewIntent(getApplication(), QZonePushServlet.class));
    // Must be set before the steps below, which all read appContext.
    appContext = this.app;
    appHandler = new Handler();
    // exitApp and onLogout unregister it
    NetworkState.get().register(appContext);
    // initiate reads the LocalConfig value "QzoneNewService" itself.
    QZoneBusinessService.initiate(appContext);
    QZoneBusinessService.getInstance().attachAppInterface(this);
    // Runs AppInterfaceRunnable on the common task thread 60000 ms, that is one minute, after
    // creation.
    CommonTaskThread.postDelayed(new AppInterfaceRunnable(this), 60000L);
    String str = appContext.getPackageName();
    density = appContext.getResources().getDisplayMetrics().density;
    try
    {
      // If the package lookup throws, the error is logged and the defaults stay in place.
      versionName = appContext.getPackageManager().getPackageInfo(str, 0).versionName;
      versionCode = appContext.getPackageManager().getPackageInfo(str, 0).versionCode;
    }
    catch (Exception localException)
    {
      QZLog.e("ShowOnDevice", localException.getMessage(), localException);
    }
    this.quitReceiver = new QQInterfaceReceiver(this);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("mqq.intent.action.EXIT_com.tencent.mobileqq");
    appContext.registerReceiver(this.quitReceiver, localIntentFilter);
    IntentFilter accountFilter = new IntentFilter();
    accountFilter.addAction("mqq.intent.action.ACCOUNT_CHANGED");
    accountFilter.addAction("mqq.intent.action.LOGOUT");
    // This receiver is not kept in a field, so exitApp and onLogout leave it registered.
    appContext.registerReceiver(new AccountChangeReceiver(this), accountFilter);
  }

  private synchronized boolean isExiting()
  {
    return this.exiting;
  }

  public final void exitApp()
  {
    try
    {
      // A failure here is printed and ignored so that the rest of the exit still runs.
      MsfServiceSdk.get().unInitMsfService();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    BroadcastManager.get().sendExitAppBroadcast();
    QZoneBusinessService.getInstance().onLogout();
    NetworkState.get().unregister();
    appContext.unregisterReceiver(this.quitReceiver);
    getApplication().otherProcessExit(false);
    // Runs 900 ms after the process-exit call, on the handler created in onCreate.
    appHandler.postDelayed(new KillPictureProcessRunnable(this), 900L);
  }
}
