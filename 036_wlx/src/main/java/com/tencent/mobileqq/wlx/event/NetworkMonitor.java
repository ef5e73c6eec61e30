/*
 * Keeps weakly referenced NetworkListeners and fans network events out to them. register attaches
 * the receiver for CONNECTIVITY_ACTION to the application context. addListener first prunes
 * references already collected via referenceQueue, skips a listener already present, then adds a
 * new weak reference. The notify methods call each live listener in insertion order. Callers must
 * hold their listener strongly elsewhere; once it is collected it silently stops receiving events.
 */
package com.tencent.mobileqq.wlx.event;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.mobileqq.wlx.util.APN;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 网络状态监视
 */
public class NetworkMonitor {
  public interface NetworkListener {
    void onConnected(APN currentApn);
    
    void onChanged(APN oldApn, APN newApn);
    
    void onDisconnected(APN oldApn);
  }
  
  /**
   * A ConcurrentLinkedQueue lets notify loops iterate while addListener removes or adds entries,
   * without ConcurrentModificationException.
   */
  protected ReferenceQueue<NetworkListener> referenceQueue = new ReferenceQueue<NetworkMonitor.NetworkListener>();
  protected ConcurrentLinkedQueue<WeakReference<NetworkListener>> listeners = new ConcurrentLinkedQueue<WeakReference<NetworkListener>>();

  public Context context;

  public NetworkMonitorReceiver receiver;

  protected NetworkMonitor() {
    receiver = new NetworkMonitorReceiver();
  }

  /**
   * Any exception is swallowed, leaving the receiver unregistered and no events delivered.
   */
  protected void register(Context context) {
    try {
      this.context = context.getApplicationContext();
      IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
      this.context.registerReceiver(receiver, filter);
    } catch (Exception e) {
    }
  }

  protected void addListener(NetworkListener listener) {
    if (listener == null) {
      return;
    }
    // remove matches by identity, which works because the queued reference is the very
    // WeakReference object stored in listeners.
    for (Reference<? extends NetworkListener> itr = referenceQueue.poll(); itr != null; itr = referenceQueue.poll()) {
      listeners.remove(itr);
    }

    // Duplicates are detected by identity of the referent, so adding the same listener twice keeps
    // one entry.
    for (WeakReference<NetworkListener> itr : listeners) {
      if (itr.get() == listener) {
        return;
      }
    }

    // 监听器被回收后，其WeakReference会进入referenceQueue，下次添加时从列表中清除
    WeakReference<NetworkListener> wref = new WeakReference<NetworkListener>(listener, referenceQueue);
    listeners.add(wref);
  }

  /**
   * Exceptions are caught per listener, so one failing listener does not stop the rest.
   */
  protected void notifyConnected(APN apn) {
    for (WeakReference<NetworkListener> listener : listeners) {
      NetworkListener l = listener.get();
      if (l != null) {
        try {
          l.onConnected(apn);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * An exception thrown by a listener here propagates to the caller, and later listeners are not
   * called.
   */
  protected void notifyChanged(APN apnPre, APN apnCur) {
    for (WeakReference<NetworkListener> listener : listeners) {
      NetworkListener l = listener.get();
      if (l != null) {
        l.onChanged(apnPre, apnCur);
      }
    }
  }

  protected void notifyDisconnected(APN apn) {
    for (WeakReference<NetworkListener> listener : listeners) {
      NetworkListener l = listener.get();
      if (l != null) {
        l.onDisconnected(apn);
      }
    }
  }

}
