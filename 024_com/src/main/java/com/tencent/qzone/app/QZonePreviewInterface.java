/*
 * Sets up a second app interface with the same lifecycle shape as QZoneAppInterface. onCreate
 * starts the push servlet, stores the context and a Handler in static fields, initialises the
 * business service with a flag read from LocalConfig, passes it a null app interface and registers
 * PreviewExitReceiver for the exit action. exitApp closes activities, releases the business
 * service, unregisters the receiver, exits the application and schedules PreviewExitTask after 900
 * ms.
 */
package com.tencent.qzone.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.syteria.app.QZoneAppInterface;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.QZonePushServlet;
import com.syteria.util.broadcast.BroadcastManager;
import com.tencent.common.app.AbsAppInter;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.common.NetworkState;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qzone.config.LocalConfig;

import mqq.app.NewIntent;

import unnamed.PreviewExitReceiver;
import unnamed.PreviewExitTask;
import unnamed.ToastRunnable;

public class QZonePreviewInterface extends AbsAppInter
  implements AppConstants
{
  public static String versionName = "";
  public static int versionCode = 0;
  /**
   * These statics are separate from those in QZoneAppInterface and are set only by this class's
   * onCreate.
   */
  private static Context appContext;
  private BroadcastReceiver quitReceiver;
  private boolean exiting = false;
  private static Handler appHandler;

  private QZonePreviewInterface(BaseApplicationImpl paramBaseApplicationImpl, String paramString)
  {
    super(paramBaseApplicationImpl, paramString);
  }

  private void cleanup()
  {
    QZoneBusinessService.getInstance().release();
    NetworkState.get().unregister();
    appContext.unregisterReceiver(this.quitReceiver);
    getApplication().exit();
  }

  public static Context getAppContext()
  {
    return appContext;
  }

  public static Handler getAppHandler()
  {
    return appHandler;
  }

  private static void killAllActivity()
  {
    BroadcastManager.get(appContext).killAllActivity();
  }

  private synchronized void setExiting(boolean paramBoolean)
  {
    this.exiting = paramBoolean;
  }

  /**
   * Needs appHandler from onCreate; it posts to the Handler's thread, so it can be called from any
   * thread.
   */
  public static void showToast(String paramString)
  {
    appHandler.post(new ToastRunnable(paramString));
  }

  @Override
  public final int getAppId()
  {
    return APP_ID;
  }

  @Override
  public final BaseApplication getBaseApplication()
  {
    return null;
  }

  @Override
  public final String getCurrentAccountUin()
  {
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
    super.onCreate(paramBundle);
    startServlet(new NewIntent(getApplication(), QZonePushServlet.class));
    appContext = this.app;
    // The Handler is bound to the Looper of the thread running onCreate.
    appHandler = new Handler();
    // Defaults to 0 when the key is absent; any nonzero value, for example 2, passes true.
    int i = LocalConfig.getInt("QzoneNewService", 0);
    QZoneBusinessService.initiate(appContext, i != 0);
    // The null is cast to QZoneAppInterface so that the call resolves to that parameter type.
    QZoneBusinessService.getInstance().setAppInterface((QZoneAppInterface)null);
    this.quitReceiver = new PreviewExitReceiver(this);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("mqq.intent.action.EXIT_com.tencent.mobileqq");
    appContext.registerReceiver(this.quitReceiver, localIntentFilter);
  }

  private synchronized boolean isExiting()
  {
    return this.exiting;
  }

  public final void exitApp()
  {
    // Activities are closed before the business service is released and the receiver removed.
    BroadcastManager.get(appContext).killAllActivity();
    QZoneBusinessService.getInstance().release();
    NetworkState.get().unregister();
    appContext.unregisterReceiver(this.quitReceiver);
    getApplication().exit();
    // PreviewExitTask runs 900 ms after the application exit call, on appHandler.
    appHandler.postDelayed(new PreviewExitTask(this), 900L);
  }
}
