/*
 * Application interface for the process that runs this feature. onCreate obtains the ScanFuIPC
 * instance, creates the listener list and registers a network-change handler with AppNetConnInfo;
 * onDestroy destroys the IPC instance, empties the list and unregisters that handler. Network
 * listeners kept in the list are called through notifyNetAvailable and notifyNetUnavailable. The
 * account and exit-process callbacks only log, and the two that return a value return false.
 */
package com.tencent.mobileqq.scanfu.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.armap.NetChangedListener;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPC;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.List;
import java.util.Vector;

import mqq.app.IToolProcEventListener;

import unnamed.ScanFuNetInfoHandler;

public class ScanFuInterface extends AppInterface implements IToolProcEventListener {
  public static final String TAG = ScanFuInterface.class.getSimpleName();
  /**
   * Null until onCreate runs, so adding, removing or notifying before then throws.
   */
  public List<NetChangedListener> netChangedListeners;
  private INetInfoHandler netInfoHandler = new ScanFuNetInfoHandler(this);

  public ScanFuInterface(BaseApplicationImpl application, String processName) {
    super(application, processName);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ScanFuIPC.getInstance();
    // A Vector, so single calls such as remove and toArray are synchronized on the list itself.
    this.netChangedListeners = new Vector<NetChangedListener>();
    AppNetConnInfo.registerConnectionChangeReceiver(getApplication(), this.netInfoHandler);
    if (QLog.isColorLevel())
    {
      QLog.i(TAG, 2, "ScanFuInterface create");
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    ScanFuIPC.getInstance().destroy();
    // The list is emptied but kept, so add and notify calls after destroy work on an empty list.
    this.netChangedListeners.clear();
    AppNetConnInfo.unregisterNetInfoHandler(this.netInfoHandler);
    if (QLog.isColorLevel())
    {
      QLog.i(TAG, 2, "ScanFuInterface onDestroy");
    }
  }

  @Override
  public int getAppid()
  {
    return AppSetting.APP_ID;
  }

  @Override
  public EntityManagerFactory getEntityManagerFactory(String uin)
  {
    return null;
  }

  @Override
  public BaseApplication getApp()
  {
    return this.app;
  }

  @Override
  public String getCurrentAccountUin()
  {
    return getAccount();
  }

  @Override
  public boolean onReceiveAccountAction(String action, Intent intent)
  {
    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "onReceiveAccountAction");
    }
    return false;
  }

  @Override
  public boolean onReceiveLegalExitProcAction(Intent intent)
  {
    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "onReceiveLegalExitProcAction");
    }
    return false;
  }

  @Override
  public void onBeforeExitProc()
  {
    if (QLog.isColorLevel()) {
      QLog.i(TAG, 2, "onBeforeExitProc");
    }
  }

  public void addNetChangedListener(NetChangedListener listener)
  {
    // Locking the list makes the contains check and the add one atomic step, so no listener is
    // added twice, even from two threads.
    synchronized (this.netChangedListeners) {
      if (!this.netChangedListeners.contains(listener)) {
        this.netChangedListeners.add(listener);
      }
    }
  }

  public void removeNetChangedListener(NetChangedListener listener)
  {
    // Relies on Vector's own locking; removing a listener that is not present changes nothing.
    this.netChangedListeners.remove(listener);
  }

  public void notifyNetAvailable()
  {
    // Listeners are notified from a snapshot of the list, so listeners may be added or removed
    // meanwhile.
    for (NetChangedListener listener : this.netChangedListeners.toArray(new NetChangedListener[0])) {
      listener.onNetAvailable();
    }
  }

  public void notifyNetUnavailable()
  {
    for (NetChangedListener listener : this.netChangedListeners.toArray(new NetChangedListener[0])) {
      listener.onNetUnavailable();
    }
  }
}
