package com.tencent.qlink.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The network's events for the screens that wait on it (QlinkNetworkMgr.IQlinkNetworkEventCallback):
 * each change of the phone's connectivity is told as onStateChanged, with the type of the network
 * now connected (-1: none). It listens only while a callback is added.
 */
public class QlinkNetworkEvents extends BroadcastReceiver {
    private final Context context;
    private final List<QlinkNetworkMgr.IQlinkNetworkEventCallback> callbacks =
            new CopyOnWriteArrayList<QlinkNetworkMgr.IQlinkNetworkEventCallback>();

    public QlinkNetworkEvents(Context context) {
        this.context = context;
    }

    public synchronized void addCallback(QlinkNetworkMgr.IQlinkNetworkEventCallback callback) {
        if (callbacks.isEmpty()) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        callbacks.add(callback);
    }

    public synchronized void removeCallback(QlinkNetworkMgr.IQlinkNetworkEventCallback callback) {
        if (callbacks.remove(callback) && callbacks.isEmpty()) {
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int type = info != null && info.isConnected() ? info.getType() : -1;
        for (QlinkNetworkMgr.IQlinkNetworkEventCallback callback : callbacks) {
            callback.onStateChanged(type);
        }
    }
}
