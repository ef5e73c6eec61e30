package com.syteria.component.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;

/**
 * The QZone services' view of the device network: whether one is up, its type and operator, read
 * from the system each time updateNetworkState runs (and on first use). Listeners added are told
 * whether a network is up each time the system says the connection changed.
 */
public class NetworkState {
    public static final int NET_TYPE_NO_NETWORK = 0;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_2G = 2;
    public static final int NET_TYPE_3G = 3;

    private static NetworkState instance;

    private boolean available;
    private int netType = NET_TYPE_NO_NETWORK;
    private String operator = "";
    private final ArrayList<NetworkState$NetworkStateListener> listeners = new ArrayList<NetworkState$NetworkStateListener>();
    private BroadcastReceiver receiver;
    private Context receiverContext;
    private Context initContext;

    public static synchronized NetworkState getInstance() {
        if (instance == null) {
            instance = new NetworkState();
            instance.updateNetworkState();
        }
        return instance;
    }

    /** Whether the device is on a network now, asked through the given context. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Reads the network through this context when the application's is not there yet. */
    public synchronized void init(Context context) {
        initContext = context != null ? context.getApplicationContext() : null;
    }

    /** Reads the network state again (as updateNetworkState does). */
    public void refresh() {
        updateNetworkState();
    }

    public synchronized void updateNetworkState() {
        Context context = BaseApplication.getContext();
        if (context == null)
            context = initContext;
        NetworkInfo info = null;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm != null ? cm.getActiveNetworkInfo() : null;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm != null ? tm.getNetworkOperatorName() : null;
            operator = name != null ? name : "";
        }
        available = info != null && info.isConnected();
        if (!available) {
            netType = NET_TYPE_NO_NETWORK;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = NET_TYPE_WIFI;
        } else {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netType = NET_TYPE_2G;
                    break;
                default:
                    netType = NET_TYPE_3G;
            }
        }
    }

    /** Adds a listener; the first one registers for the system's connection changes. */
    public void addListener(NetworkState$NetworkStateListener listener) {
        synchronized (listeners) {
            if (listener == null || listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
            Context context = BaseApplication.getContext();
            // registered once with the application (again only if the application is another one)
            if (context != null && context != receiverContext) {
                receiverContext = context;
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        notifyListeners(isNetworkAvailable());
                    }
                };
                context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }

    public void removeListener(NetworkState$NetworkStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners(boolean hasNet) {
        ArrayList<NetworkState$NetworkStateListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<NetworkState$NetworkStateListener>(listeners);
        }
        for (NetworkState$NetworkStateListener listener : copy) {
            listener.onNetworkStateChanged(hasNet);
        }
    }

    public synchronized boolean isNetworkAvailable() {
        updateNetworkState();
        return available;
    }

    public synchronized int getNetType() {
        return netType;
    }

    public synchronized int getNetworkType() {
        return netType;
    }

    public synchronized boolean isWifi() {
        return netType == NET_TYPE_WIFI;
    }

    public synchronized String getOperator() {
        return operator;
    }
}
