/*
 * Keeps a list of weakly held network listeners and passes connectivity events on to them.
 * register attaches the receiver to the platform's connectivity-change broadcast on the
 * application context. notifyConnected, notifyDisconnected and notifyChanged walk the listener
 * queue and call each listener that is still alive. Each listener is held through a WeakReference
 * tied to listenerQueue, so a collected listener leaves a dead reference that addListener purges
 * before it adds a new one.
 */
package com.tencent.mobileqq.wlx.event;

import android.content.Context;
import android.content.IntentFilter;

import com.tencent.mobileqq.wlx.util.APN;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NetworkChangeNotifier
{
  public Context context;
  /**
   * Receives each WeakReference once its listener has been garbage collected; addListener drains
   * it to remove those stale entries from listeners.
   */
  protected ReferenceQueue<NetworkListener> listenerQueue = new ReferenceQueue();
  /**
   * A concurrent queue lets the notify loops iterate while another thread adds a listener, without
   * a ConcurrentModificationException.
   */
  protected ConcurrentLinkedQueue<WeakReference<NetworkListener>> listeners;
  public NetworkMonitorReceiver receiver;

  protected NetworkChangeNotifier()
  {
    this.listeners = new ConcurrentLinkedQueue();
    this.receiver = new NetworkMonitorReceiver();
  }

  protected void addListener(NetworkListener paramNetworkListener)
  {
    if (paramNetworkListener != null)
    {
      // drop references whose listeners were collected, then add only if not yet registered
      for (Reference localReference = this.listenerQueue.poll(); localReference != null; localReference = this.listenerQueue.poll())
        this.listeners.remove(localReference);
      Iterator localIterator = this.listeners.iterator();
      // Compares by identity: reaching the end with no match appends a new weak reference
      // registered with listenerQueue, while a match returns without adding, so registering the
      // same listener twice keeps one entry. A null listener is ignored.
      do
      {
        if (!localIterator.hasNext())
        {
          this.listeners.add(new WeakReference(paramNetworkListener, this.listenerQueue));
          return;
        }
      }
      while (((NetworkListener)((WeakReference)localIterator.next()).get()) != paramNetworkListener);
    }
  }

  protected void notifyChanged(APN paramAPN1, APN paramAPN2)
  {
    Iterator localIterator = this.listeners.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      // get() returns null for a listener that was collected but not yet purged; such entries are
      // skipped here, not removed.
      NetworkListener localNetworkListener = (NetworkListener)((WeakReference)localIterator.next()).get();
      if (localNetworkListener != null)
        localNetworkListener.onChanged(paramAPN1, paramAPN2);
    }
  }

  protected void notifyConnected(APN paramAPN)
  {
    Iterator localIterator = this.listeners.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      NetworkListener localNetworkListener = (NetworkListener)((WeakReference)localIterator.next()).get();
      if (localNetworkListener != null)
        try
        {
          // Only onConnected is wrapped: its exception is printed and the loop moves on to the
          // next listener, whereas an exception from onChanged or onDisconnected leaves the loop
          // and stops delivery to the rest.
          localNetworkListener.onConnected(paramAPN);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
    }
  }

  protected void notifyDisconnected(APN paramAPN)
  {
    Iterator localIterator = this.listeners.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      NetworkListener localNetworkListener = (NetworkListener)((WeakReference)localIterator.next()).get();
      if (localNetworkListener != null)
        localNetworkListener.onDisconnected(paramAPN);
    }
  }

  protected void register(Context paramContext)
  {
    try
    {
      // The application context is kept rather than the caller's, so holding it here does not pin
      // an activity. Any exception during registration is swallowed silently.
      this.context = paramContext.getApplicationContext();
      IntentFilter localIntentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
      this.context.registerReceiver(this.receiver, localIntentFilter);
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
