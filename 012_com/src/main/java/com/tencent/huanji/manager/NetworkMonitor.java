/*
 * Keeps connectivity listeners through weak references and passes connect, disconnect and change
 * events on to them. addListener first drains the reference queue to drop entries whose listener
 * was collected, then ignores a listener already present. removeListener drops the entry whose
 * referent is the given listener. register attaches a NetworkChangeHandler built with this monitor
 * to AppNetConnInfo, and unregister detaches that same handler, so the two calls pair up through
 * the one netInfoHandler field. The notify methods walk the queue in insertion order and skip
 * entries whose listener is gone.
 */
package com.tencent.huanji.manager;

import android.content.Context;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.net.APN;
import com.tencent.huanji.qplugin.Receiver.NetworkMonitorReceiver;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.NetworkChangeHandler;

public class NetworkMonitor
{
	private INetInfoHandler netInfoHandler = new NetworkChangeHandler(this);
	/**
	 * addListener creates its weak references with this queue, so the collector places each one
	 * here once its listener is gone; that is what the purge loop at the top of addListener reads.
	 */
	protected ReferenceQueue referenceQueue = new ReferenceQueue();
	protected ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();

	public NetworkMonitorReceiver receiver = new NetworkMonitorReceiver();

	protected NetworkMonitor() {
	}

	protected void addListener(NetworkMonitor$ConnectivityChangeListener listener)
	{
		if (listener != null) {
			// drop references whose listeners have been collected
			Reference staleRef = referenceQueue.poll();
			while (staleRef != null) {
				listeners.remove(staleRef);
				staleRef = referenceQueue.poll();
			}

			Iterator refIterator = listeners.iterator();
			while (refIterator.hasNext()) {
				WeakReference object = (WeakReference)refIterator.next();
				
				NetworkMonitor$ConnectivityChangeListener connectivityChangeListener = (NetworkMonitor$ConnectivityChangeListener)object.get();
				// The duplicate check compares by identity, so a distinct but equal listener
				// object is still added as a second entry.
				if (connectivityChangeListener == listener) {
					return;
				}
			}

			WeakReference reference = new WeakReference(listener, referenceQueue);
			listeners.add(reference);
		}
	}

	protected void removeListener(NetworkMonitor$ConnectivityChangeListener listener)
	{
		if (listener != null) {
			Iterator refIterator = listeners.iterator();
			while (refIterator.hasNext()) {
				WeakReference ref = (WeakReference)refIterator.next();
				// An entry whose listener was collected has a null referent and never matches a
				// non-null listener, so removeListener leaves it for addListener's purge.
				if ((NetworkMonitor$ConnectivityChangeListener)ref.get() == listener) {
					listeners.remove(ref);
					return;
				}
			}
		}
	}

	protected void register(Context context)
	{
		try {
			// Registration goes through the application object from QHuanjiAppInterface, and any
			// exception is dropped, so the caller gets no sign that registration failed.
			AppNetConnInfo.registerConnectionChangeReceiver(QHuanjiAppInterface.getMobileQQ(), netInfoHandler);
		}
		catch (Exception ex) {
		}
	}

	public void unregister() {
		AppNetConnInfo.unregisterNetInfoHandler(netInfoHandler);
	}

	public void notifyNetworkConnected(APN apn) {
		Iterator refIterator = listeners.iterator();
		while (refIterator.hasNext()) {
			NetworkMonitor$ConnectivityChangeListener changeListener = (NetworkMonitor$ConnectivityChangeListener)((WeakReference)refIterator.next()).get();
			if (changeListener != null)
				try {
					// Only this notifier catches listener exceptions; in notifyNetworkDisconnected
					// and notifyNetworkChanged an exception from one listener propagates and the
					// listeners after it are not called.
					changeListener.onConnected(apn);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
		}
	}

	public void notifyNetworkDisconnected(APN apn) {
		Iterator refIterator = listeners.iterator();
		while (refIterator.hasNext()) {
			NetworkMonitor$ConnectivityChangeListener changeListener = (NetworkMonitor$ConnectivityChangeListener)((WeakReference)refIterator.next()).get();
			if (changeListener != null)
				changeListener.onDisconnected(apn);
		}
	}

	public void notifyNetworkChanged(APN from, APN to) {
		Iterator refIterator = listeners.iterator();
		while (refIterator.hasNext()) {
			NetworkMonitor$ConnectivityChangeListener changeListener = (NetworkMonitor$ConnectivityChangeListener)((WeakReference)refIterator.next()).get();
			if (changeListener != null)
				changeListener.onConnectivityChanged(from, to);
		}
	}
}
