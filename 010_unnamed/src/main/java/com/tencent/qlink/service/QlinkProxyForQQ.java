/*
 * Process-wide singleton that turns requests aimed at the host app into numbered commands and
 * broadcasts them to its Observers. Each request packs its payload into a Bundle, mostly under
 * QlAndQQInterface.KEY_DATA, or sends no Bundle at all, then calls postCommand, which notifies
 * observers with an Object[]{Integer cmd, Bundle}. The constructor registers a ProxyObserver on
 * this object, so that observer receives every command. Static accessors let helper classes reach
 * private state (the pending queue, the plugin interface, the serviceStarting flag) and the
 * private startQQService, enqueue and startCacheThread.
 */
package com.tencent.qlink.service;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.PluginInterfaceHelper;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.HashMap;
import java.util.Observable;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.PendingQueueThread;
import unnamed.PluginLoadListener;
import unnamed.ProxyObserver;

public class QlinkProxyForQQ extends Observable implements QlAndQQInterface.Ql2QQ {
  /**
   * Created lazily in getInstance. The synchronized getter keeps a single instance across threads.
   */
  private static QlinkProxyForQQ instance;
  private Context context;
  /**
   * A thread-safe queue filled by enqueue and handed to other classes through getPendingQueue.
   */
  private ConcurrentLinkedQueue<Object> pendingQueue = new ConcurrentLinkedQueue();

  private PluginInterfaceHelper.OnPluginInterfaceLoadedListener pluginLoadedListener = null;

  private PluginInterface pluginInterface = null;

  private boolean serviceStarting = false;

  private ProxyObserver engineObserver = new ProxyObserver(this);

  public static ProxyObserver getEngineObserver(QlinkProxyForQQ proxy) {
    return proxy.engineObserver;
  }

  public static PluginInterface getPluginInterface(QlinkProxyForQQ proxy) {
    return proxy.pluginInterface;
  }

  /**
   * Returns the value it stored, so a caller can assign it and use it in one expression.
   */
  public static PluginInterface setPluginInterface(QlinkProxyForQQ proxy, PluginInterface pluginInterface) {
    proxy.pluginInterface = pluginInterface;
    return pluginInterface;
  }

  public static ConcurrentLinkedQueue getPendingQueue(QlinkProxyForQQ proxy) {
    return proxy.pendingQueue;
  }

  public static void startQQService(QlinkProxyForQQ proxy) {
    proxy.startQQService();
  }

  public static void enqueue(QlinkProxyForQQ proxy, Object o) {
    proxy.enqueue(o);
  }

  public static boolean isServiceStarting(QlinkProxyForQQ proxy) {
    return proxy.serviceStarting;
  }

  public static boolean setServiceStarting(QlinkProxyForQQ proxy, boolean serviceStarting) {
    proxy.serviceStarting = serviceStarting;
    return serviceStarting;
  }

  public static void startCacheThread(QlinkProxyForQQ proxy) {
    proxy.startCacheThread();
  }

  /**
   * The constructor is private, so instances come only from getInstance. engineObserver is already
   * built by its field initializer when this runs, so it is registered before any command is
   * posted.
   */
  private QlinkProxyForQQ()
  {
    addObserver(this.engineObserver);
  }

  public void setContext(Context context)
  {
    this.context = context;
  }

  public static synchronized QlinkProxyForQQ getInstance() {
    if (instance == null) {
      instance = new QlinkProxyForQQ();
    }
    return instance;
  }

  public void reportPerformance(String strKey, String strTrace, boolean bTcp, long strTimeCost, long strSuccess, HashMap<String, String> strFilesize) {
    QlAndQQInterface.ReportPerformanceInfo info = new QlAndQQInterface.ReportPerformanceInfo(strKey, strTrace, bTcp, strTimeCost, strSuccess, strFilesize);
    QlAndQQInterface.ReportInfo sInfo = new QlAndQQInterface.ReportInfo();
    sInfo.data = info;
    Bundle bd = new Bundle();
    bd.putSerializable(QlAndQQInterface.KEY_DATA, sInfo);
    postCommand(19, bd);
  }

  public void requestEngineReady() {
    postCommand(20, null);
  }

  public void requestEngineState() {
    postCommand(21, null);
  }

  /**
   * The count goes under KEY_DATA and the key under "action_name", so observers read both from the
   * same Bundle.
   */
  public void reportActionCount(String key, int count) {
    Bundle bd = new Bundle();
    bd.putString("action_name", key);
    bd.putInt(QlAndQQInterface.KEY_DATA, count);
    postCommand(18, bd);
  }

  /**
   * Local handling through getQlinkLoyalObs runs first, then command 15 is broadcast, so it has
   * finished before any observer is notified.
   */
  public void insertFMFileInfo(QlAndQQInterface.InsertFMFileInfo info) {
    QlinkAppInterface.APP.getQlinkLoyalObs().handleFileTransferSuccess(info);

    Bundle bd = new Bundle();
    bd.putSerializable(QlAndQQInterface.KEY_DATA, info);
    postCommand(15, bd);
  }

  public void requestNotify(int type) {
    Bundle bd = new Bundle();
    bd.putInt(QlAndQQInterface.KEY_DATA, type);
    postCommand(16, bd);
  }

  public void requestUserInfo(String uin) {
    QlinkAppUtil.Log.i("QlinkProxyForQQ", QlinkAppUtil.Log.LEVEL, "UI_LOG: getUserInfo of " + uin);
    Bundle bd = new Bundle();
    bd.putString(QlAndQQInterface.KEY_DATA, uin);
    postCommand(17, bd);
  }

  public void notifyQlinkStart()
  {
    QlinkAppUtil.Log.i("QlinkProxyForQQ", QlinkAppUtil.Log.LEVEL, "nofityQlinkStart ");
    postCommand(22, null);
  }

  public void sendBundleCommand23(Bundle data) {
    Bundle bd = new Bundle();
    bd.putBundle(QlAndQQInterface.KEY_DATA, data);
    postCommand(23, bd);
  }

  public void sendBundleCommand24(Bundle data) {
    Bundle bd = new Bundle();
    bd.putBundle(QlAndQQInterface.KEY_DATA, data);
    postCommand(24, bd);
  }

  public void sendIntCommand25(int data) {
    Bundle bd = new Bundle();
    bd.putInt(QlAndQQInterface.KEY_DATA, data);
    postCommand(25, bd);
  }

  /**
   * setChanged is required because Observable.notifyObservers does nothing unless the changed flag
   * is set, and each notification clears the flag again. Observers run synchronously on the
   * calling thread. For example, requestEngineReady sends {20, null}.
   */
  private void postCommand(int cmd, Bundle args) {
    setChanged();
    notifyObservers(new Object[] { Integer.valueOf(cmd), args });
  }

  private void startQQService() {
    QlinkAppUtil.Log.d("QlinkProxyForQQ", QlinkAppUtil.Log.LEVEL, "startQQService...");
    // The flag is set before the plugin lookup starts. The listener is created on the first call
    // and reused on later calls.
    this.serviceStarting = true;
    if (this.pluginLoadedListener == null) {
      this.pluginLoadedListener = new PluginLoadListener(this);
    }
    PluginInterfaceHelper.getPluginInterface(this.context, this.pluginLoadedListener);
  }

  private void enqueue(Object o) {
    this.pendingQueue.add(o);
  }

  private void startCacheThread() {
    Thread t = new PendingQueueThread(this);
    t.setName("QlinkQQCacheCallThread");
    t.start();
  }
}
