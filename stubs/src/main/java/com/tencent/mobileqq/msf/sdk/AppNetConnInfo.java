// Stands in for the messaging platform SDK's network watcher (not part of this build): reads the
// device's network from ConnectivityManager and tells the registered handlers when it changes.
package com.tencent.mobileqq.msf.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;

import java.util.ArrayList;

public class AppNetConnInfo {
	private static final int NONE = 0;
	private static final int MOBILE = 1;
	private static final int WIFI = 2;

	private static final ArrayList<INetInfoHandler> handlers = new ArrayList<INetInfoHandler>();
	private static Context appContext;
	private static BroadcastReceiver receiver;
	private static int lastType = NONE;

	private static NetworkInfo active() {
		Context context = appContext != null ? appContext : com.tencent.qphone.base.util.BaseApplication.getContext();
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	private static int typeOf(NetworkInfo info) {
		if (info == null || !info.isConnected()) {
			return NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
	}

	/** The network the device uses now, or null when it has none. */
	public static NetworkInfo getRecentNetworkInfo() {
		return active();
	}

	public static boolean isNetSupport() {
		return typeOf(active()) != NONE;
	}

	public static boolean isMobileConn() {
		return typeOf(active()) == MOBILE;
	}

	/** Adds a handler, and starts to watch the network the first time. */
	public static synchronized void registerConnectionChangeReceiver(Context context, INetInfoHandler handler) {
		if (context == null) {
			return;
		}
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (appContext != app) {
			// the first time, or a new application (the receiver belonged to the old one)
			appContext = app;
			lastType = typeOf(active());
			receiver = null;
		}
		if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					changed();
				}
			};
			appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public static synchronized void unregisterNetInfoHandler(INetInfoHandler handler) {
		handlers.remove(handler);
	}

	private static final ArrayList<com.tencent.mobileqq.msf.sdk.handler.INetEventHandler> eventHandlers = new ArrayList<com.tencent.mobileqq.msf.sdk.handler.INetEventHandler>();

	/** Adds a handler told of every change of the network, and starts to watch the network the first time. */
	public static synchronized void registerNetChangeReceiver(Context context, com.tencent.mobileqq.msf.sdk.handler.INetEventHandler handler) {
		registerConnectionChangeReceiver(context, null);
		if (handler != null && !eventHandlers.contains(handler)) {
			eventHandlers.add(handler);
		}
	}

	public static synchronized void unregisterNetEventHandler(com.tencent.mobileqq.msf.sdk.handler.INetEventHandler handler) {
		eventHandlers.remove(handler);
	}

	private static void changed() {
		NetworkInfo info = active();
		int now = typeOf(info);
		INetInfoHandler[] hs;
		com.tencent.mobileqq.msf.sdk.handler.INetEventHandler[] es;
		int before;
		synchronized (AppNetConnInfo.class) {
			before = lastType;
			lastType = now;
			hs = handlers.toArray(new INetInfoHandler[handlers.size()]);
			es = eventHandlers.toArray(new com.tencent.mobileqq.msf.sdk.handler.INetEventHandler[eventHandlers.size()]);
		}
		if (before == now) {
			return;
		}
		for (com.tencent.mobileqq.msf.sdk.handler.INetEventHandler e : es) {
			e.onNetChangeEvent(now != NONE);
		}
		String name = info == null ? null : info.getExtraInfo() != null ? info.getExtraInfo() : info.getTypeName();
		for (INetInfoHandler h : hs) {
			if (before == MOBILE && now == NONE) {
				h.onNetMobile2None();
			} else if (before == MOBILE && now == WIFI) {
				h.onNetMobile2Wifi(name);
			} else if (before == NONE && now == MOBILE) {
				h.onNetNone2Mobile(name);
			} else if (before == NONE && now == WIFI) {
				h.onNetNone2Wifi(name);
			} else if (before == WIFI && now == MOBILE) {
				h.onNetWifi2Mobile(name);
			} else if (before == WIFI && now == NONE) {
				h.onNetWifi2None();
			}
		}
	}
}
