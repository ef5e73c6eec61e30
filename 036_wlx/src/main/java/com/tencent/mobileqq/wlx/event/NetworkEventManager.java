/*
 * Turns network changes into connect, disconnect and change events. The singleton's constructor
 * creates a NetworkMonitor and registers its receiver against the application. onNetworkChanged
 * compares the APN before and after refreshing NetworkUtil2's cached value and calls the matching
 * notify method on the monitor.
 */
package com.tencent.mobileqq.wlx.event;

import android.net.NetworkInfo;

import com.tencent.mobileqq.wlx.WlxAppInterface;
import com.tencent.mobileqq.wlx.util.APN;
import com.tencent.mobileqq.wlx.util.NetworkUtil2;

/**
 * 网络状态事件管理器 单例
 */
public class NetworkEventManager {

  public static NetworkEventManager instance = null;

  public static synchronized NetworkEventManager getInstance() {
    if (instance == null) {
      instance = new NetworkEventManager();
    }
    return instance;
  }

  public NetworkMonitor monitor;

  public NetworkEventManager() {
    monitor = new NetworkMonitor();
    monitor.register(WlxAppInterface.getInstance().getApplication());
  }

  /**
   * Null networkInfo is ignored, and an unchanged APN raises no event. A move from NO_NETWORK is
   * reported as connected, a move to NO_NETWORK as disconnected, and anything else as changed.
   * apnPre must be read before refreshApn, otherwise both reads would see the refreshed value.
   */
  public void onNetworkChanged(NetworkInfo networkInfo) {
    if (networkInfo != null) {
      // apn pre
      APN apnPre = NetworkUtil2.getApn();

      // 需要刷新APN配置缓冲
      NetworkUtil2.refreshApn();

      // apn cur
      APN apnCur = NetworkUtil2.getApn();

      if (apnPre != apnCur) {// 网络类型或接入点改变
        if (apnPre == APN.NO_NETWORK) {// 已连接
          monitor.notifyConnected(apnCur);
        } else {
          if (apnCur == APN.NO_NETWORK) {// 已断开
            monitor.notifyDisconnected(apnPre);
          } else {// 网络类型或接入点改变
            monitor.notifyChanged(apnPre, apnCur);
          }
        }
      }
    }
  }

  public void addListener(NetworkMonitor.NetworkListener listener) {
    monitor.addListener(listener);
  }

}
