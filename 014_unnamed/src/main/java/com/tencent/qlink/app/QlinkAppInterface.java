/*
 * Application-level object for the Qlink process: the constructor stores it as the static instance
 * and runs one startup step. onCreate registers receivers for account events and process exit,
 * gives the proxy a context, and then starts the loyal observer and the live manager. The live
 * manager, loyal observer and logic engine are created lazily under one shared lock and kept for
 * the object's lifetime. isValidExitKey accepts a key only if it matches one derived from the
 * current or previous minute and the target process list. exitProcess drops the account receiver
 * and posts a ProcessKiller task.
 */
package com.tencent.qlink.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.Time;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.startup.director.StartupDirector;
import com.tencent.mobileqq.startup.step.Step;
import com.tencent.mobileqq.utils.TimeFormatterUtils;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;

import java.util.ArrayList;

import mqq.app.Constants;

import unnamed.ProcessKiller;
import unnamed.ProcessExitReceiver;
import unnamed.AccountChangeReceiver;

public class QlinkAppInterface extends AppInterface
{
  private static final String ACTION_PROCESS_EXIT = "com.tencent.process.exit";
  private static final String TAG = "QlinkAppInterface";
  /**
   * Assigned in the constructor, so it refers to the most recently constructed instance; nothing
   * here clears it.
   */
  public static QlinkAppInterface instance;
  /**
   * Both receivers are built during field initialisation with this instance, but they are
   * registered only in onCreate.
   */
  private BroadcastReceiver accountReceiver = new AccountChangeReceiver(this);
  private BroadcastReceiver exitReceiver = new ProcessExitReceiver(this);
  /**
   * Written by the foreground and background callbacks and read by isBackground, without
   * synchronization.
   */
  private boolean isInBackground;
  private QlinkLiveManager liveManager = null;
  private QlinkLoyalObs loyalObs;
  private QlinkLogicEngine logicEngine = null;
  /**
   * One monitor guards the lazy creation of all three helpers, so concurrent first calls still
   * build each helper only once.
   */
  private Object lock = new Object();

  public static boolean isInProcessList(QlinkAppInterface paramQlinkAppInterface, ArrayList paramArrayList)
  {
    return paramQlinkAppInterface.isCurrentProcessTargeted(paramArrayList);
  }

  public static boolean isValidExitKey(String paramString, ArrayList paramArrayList)
  {
    return checkExitKey(paramString, paramArrayList);
  }

  public QlinkAppInterface(BaseApplicationImpl paramBaseApplicationImpl, String paramString)
  {
    super(paramBaseApplicationImpl, paramString);
    // Assigned before startStartupSteps, so the static field is already set while the step runs.
    instance = this;
    startStartupSteps();
  }

  public QlinkLiveManager getLiveManager()
  {
    // The loop never repeats; the synchronized block returns on its first pass.
    while (true)
    {
      synchronized (this.lock)
      {
        if (this.liveManager == null)
          this.liveManager = new QlinkLiveManager(this);
        QlinkLiveManager localQlinkLiveManager = this.liveManager;
        return localQlinkLiveManager;
      }
    }
  }

  public QlinkLoyalObs getLoyalObs()
  {
    while (true)
    {
      synchronized (this.lock)
      {
        if (this.loyalObs == null)
          this.loyalObs = new QlinkLoyalObs(this);
        QlinkLoyalObs localQlinkLoyalObs = this.loyalObs;
        return localQlinkLoyalObs;
      }
    }
  }

  public QlinkLogicEngine getLogicEngine()
  {
    while (true)
    {
      synchronized (this.lock)
      {
        if (this.logicEngine == null)
          this.logicEngine = new QlinkLogicEngine(this);
        QlinkLogicEngine localQlinkLogicEngine = this.logicEngine;
        return localQlinkLogicEngine;
      }
    }
  }

  private void registerAccountReceivers()
  {
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("mqq.intent.action.ACCOUNT_KICKED");
    // The exit action carries this package's name as a suffix, so only exit broadcasts naming this
    // package match.
    localIntentFilter.addAction("mqq.intent.action.EXIT_" + this.app.getPackageName());
    localIntentFilter.addAction("mqq.intent.action.ACCOUNT_CHANGED");
    localIntentFilter.addAction("mqq.intent.action.ACCOUNT_EXPIRED");
    localIntentFilter.addAction("mqq.intent.action.LOGOUT");
    localIntentFilter.addAction("mqq.intent.action.LOGIN");
    this.app.registerReceiver(this.accountReceiver, localIntentFilter);
  }

  private void registerExitReceiver()
  {
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.tencent.process.exit");
    this.app.registerReceiver(this.exitReceiver, localIntentFilter);
  }

  private void startStartupSteps()
  {
    // Creates and runs a single startup step synchronously, inside the constructor.
    Step.createStep(11, new StartupDirector(), null).step();
  }

  public EntityManagerFactory createEntityManagerFactory(String paramString)
  {
    return null;
  }

  public int getAppSetting()
  {
    return AppSetting.settingValue;
  }

  public String getNickName(String paramString)
  {
    // The key is looked up under the nickname property name followed by the given string; a
    // missing or empty value falls back to that string.
    if (paramString == null)
      return null;
    String str = getApplication().getProperty(Constants.PropertiesKey.nickName.toString() + paramString);
    if ((str != null) && (str.length() != 0))
      paramString = str;
    return paramString;
  }

  // Key for the current minute, or for the previous minute when paramBoolean is set.
  private static String buildExitKey(ArrayList paramArrayList, boolean paramBoolean)
  {
    Time localTime = new Time();
    localTime.setToNow();
    // Going back 60 000 ms gives the previous minute even across hour or day boundaries, because
    // Time.set recomputes every field.
    if (paramBoolean)
      localTime.set(localTime.toMillis(false) - 60 * 1000L);
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("com.tencent.process.exit");
    // Time.month is zero-based, hence the +1. The fields are joined without separators, so hour 9
    // and minute 5 append "95".
    localStringBuilder.append(localTime.year).append(localTime.month + 1).append(localTime.monthDay);
    localStringBuilder.append(localTime.hour);
    localStringBuilder.append(localTime.minute);
    // The list's toString is part of the key, so the same list in the same order must be used on
    // both sides; a null list contributes "null".
    localStringBuilder.append(paramArrayList == null ? "null" : paramArrayList.toString());
    // The key is the MD5 of the text's MD5 followed by the text itself.
    return MD5.toMD5(MD5.toMD5(localStringBuilder.toString()) + localStringBuilder.toString());
  }

  private static boolean checkExitKey(String paramString, ArrayList paramArrayList)
  {
    // A null or empty key is rejected. Otherwise it must match the key for this minute or the
    // previous one, so a key built in minute m is accepted through minute m+1, which is between
    // one and two minutes.
    return (paramString != null) && (paramString.length() != 0) && ((paramString.equals(buildExitKey(paramArrayList, false))) || (paramString.equals(buildExitKey(paramArrayList, true))));
  }

  // An empty or missing list targets every process.
  private boolean isCurrentProcessTargeted(ArrayList paramArrayList)
  {
    // With a non-empty list, the current process name must appear in it.
    return (paramArrayList != null) && (paramArrayList.size() != 0) ? paramArrayList.contains(getApplication().getProcessName()) : true;
  }

  public void exitProcess()
  {
    try
    {
      // Only the account receiver is removed here; the exit receiver stays registered until
      // onDestroy.
      this.app.unregisterReceiver(this.accountReceiver);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // The kill task goes to the shared handler and runs 900 ms later rather than at once.
    ThreadManager.getHandler().postDelayed(new ProcessKiller(this), 900L);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.LOG_LEVEL, "QlinkApp  onCreate");
    super.onCreate(paramBundle);
    // Receivers are registered and the proxy gets a context before the loyal observer and live
    // manager start, and the proxy is notified last.
    TimeFormatterUtils.init();
    registerAccountReceivers();
    registerExitReceiver();
    QlinkProxyForQQ.getInstance().setContext(getBaseApplication().getApplicationContext());
    getLoyalObs().initFileUnreadFlag();
    getLiveManager().start();
    QlinkProxyForQQ.getInstance().notifyQlinkStart();
  }

  @Override
  protected void onDestroy()
  {
    QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.LOG_LEVEL, "QlinkApp  onDestroy");
    try
    {
      this.app.unregisterReceiver(this.exitReceiver);
      this.app.unregisterReceiver(this.accountReceiver);
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      // exitProcess already unregistered it.
    }
    // Runs even when an unregister call failed, because that exception is caught above.
    getLoyalObs().releaseHeadReceiver();
    super.onDestroy();
  }

  @Override
  protected void onRunningBackground(Bundle paramBundle)
  {
    super.onRunningBackground(paramBundle);
    this.isInBackground = true;
    getLoyalObs().onRunningBackground(paramBundle);
  }

  @Override
  protected void onRunningForeground()
  {
    super.onRunningForeground();
    this.isInBackground = false;
    getLoyalObs().onRunningForeground();
  }

  public String getAccountName()
  {
    return getAccount();
  }

  public BaseApplication getBaseApplication()
  {
    return this.app;
  }

  public boolean isBackground()
  {
    return this.isInBackground;
  }
}
