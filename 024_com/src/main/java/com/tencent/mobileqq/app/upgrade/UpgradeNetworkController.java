/*
 * Turns connectivity broadcasts into connected, disconnected and timeout callbacks for an upgrade
 * listener. register records whether the current network is type 1 and subscribes to the
 * broadcast. onReceive sorts each change into one of the notify helpers, and each helper first
 * cancels any pending timeout. Losing every network also schedules a main-looper message that
 * reports a timeout after PERIOD_NETWORD_EXCEPTION, unless a later change cancels it.
 */
package com.tencent.mobileqq.app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.util.WeakReferenceHandler;

public class UpgradeNetworkController
  extends BroadcastReceiver
  implements Handler.Callback
{
  private static final String ACTION_NET_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";
  /**
   * 600000 ms is ten minutes.
   */
  public static final int PERIOD_NETWORD_EXCEPTION = 600000;
  public static final boolean USE_CTRL = false;
  private static final int WHAT_NETWORK_EXCEPTION_TIME_OUT = 1;
  private Context appContext;
  private UpgradeNetworkController$OnUpgradeNetworkControlListener listener;
  private WeakReferenceHandler handler = new WeakReferenceHandler(Looper.getMainLooper(), this);
  /**
   * Set only in register, from whether the network at that moment was type 1; onReceive reads it
   * but never updates it.
   */
  private boolean wasConnected;
  private boolean registered;
  
  public UpgradeNetworkController(UpgradeNetworkController$OnUpgradeNetworkControlListener controlListener)
  {
    this.listener = controlListener;
    this.appContext = BaseApplicationImpl.getApplication();
  }
  
  // Type of the active network, or -1 when none is available
  private int getNetworkType()
  {
    NetworkInfo networkInfo = ((ConnectivityManager)this.appContext.getSystemService("connectivity")).getActiveNetworkInfo();
    if ((networkInfo != null) && (networkInfo.isAvailable())) {
      return networkInfo.getType();
    }
    // -1 matches no network type constant, so mobile data is not taken for a missing network.
    return -1;
  }
  
  private void notifyDisconnected(boolean startTimeout)
  {
    // Cancelling first means the ten-minute clock restarts only on a fresh loss of all networks
    // and never runs twice.
    this.handler.removeMessages(1);
    if (this.listener != null) {
      this.listener.onNetworkDisconnected(this);
    }
    if (startTimeout) {
      this.handler.sendEmptyMessageDelayed(1, 600000L);
    }
  }
  
  private void notifyConnected()
  {
    this.handler.removeMessages(1);
    if (this.listener != null) {
      this.listener.onNetworkConnected(this);
    }
  }
  
  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1: 
      if (this.listener != null) {
        this.listener.onNetworkTimeout(this);
      }
      break;
    default: 
      break;
    }
    // Returning true marks the message as handled by this callback.
    return true;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
    {
      int networkType = getNetworkType();
      // Example: with wasConnected true, a change to type 0 calls notifyDisconnected(false), so no
      // timeout starts. With wasConnected false, the same type 0 reaches notifyConnected.
      if (networkType == -1) {
        notifyDisconnected(true);
      } else if ((networkType != 1) && (this.wasConnected)) {
        notifyDisconnected(false);
      } else if ((networkType == 1) || ((networkType != 1) && (!this.wasConnected))) {
        notifyConnected();
      }
    }
  }
  
  public void release()
  {
    unregister();
    // With the listener cleared, a timeout message still queued calls nothing, since release does
    // not remove it.
    this.listener = null;
  }
  
  public void register()
  {
    // The flag keeps repeated calls from registering the receiver twice.
    if (!this.registered)
    {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      this.appContext.registerReceiver(this, filter);
      int networkType = getNetworkType();
      this.wasConnected = (networkType == 1);
      this.registered = true;
    }
  }
  
  public void unregister()
  {
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
    // the flag is checked first.
    if (this.registered)
    {
      this.appContext.unregisterReceiver(this);
      this.registered = false;
    }
  }
}
