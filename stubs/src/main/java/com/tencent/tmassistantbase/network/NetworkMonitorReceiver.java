package com.tencent.tmassistantbase.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.tmassistantbase.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the app-store download SDK's (TMAssistant) network monitor: registered once on the
 * context that GlobalUtil holds (again if that context changes), it tells its observers each
 * connectivity change.
 */
public class NetworkMonitorReceiver extends BroadcastReceiver {
	private static NetworkMonitorReceiver instance;

	private final List<INetworkChangedObserver> observers = new ArrayList<INetworkChangedObserver>();
	private Context registeredContext;

	public static synchronized NetworkMonitorReceiver getInstance() {
		if (instance == null) {
			instance = new NetworkMonitorReceiver();
		}
		return instance;
	}

	public void registerReceiver() {
		Context context = GlobalUtil.getInstance().getContext();
		if (context == null || context == registeredContext) {
			return;
		}
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		registeredContext = context;
	}

	public synchronized void addNetworkChangedObserver(INetworkChangedObserver observer) {
		if (observer != null && !observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public synchronized void removeNetworkChangedObserver(INetworkChangedObserver observer) {
		observers.remove(observer);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		List<INetworkChangedObserver> copy;
		synchronized (this) {
			copy = new ArrayList<INetworkChangedObserver>(observers);
		}
		for (INetworkChangedObserver observer : copy) {
			observer.onNetworkChanged();
		}
	}
}
