package com.tencent.component.network.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells its listener of each connectivity broadcast, and whether a network is connected after it. */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	public interface ConnectionChangeListener {
		void onNetworkChange(Intent intent, boolean isNetworkConnected);
	}

	private final ConnectionChangeListener mListener;

	public ConnectionChangeReceiver(ConnectionChangeListener listener) {
		mListener = listener;
	}

	public void registerReceiver(Context context, IntentFilter filter) {
		context.registerReceiver(this, filter);
	}

	public void unregisterReceiver(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (mListener != null) {
			mListener.onNetworkChange(intent, NetworkState.g().isNetworkConnected(context));
		}
	}
}
