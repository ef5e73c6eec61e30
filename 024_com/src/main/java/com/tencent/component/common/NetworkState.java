/*
 * Tracks whether the device has a network connection and of what kind, and tells registered
 * listeners when it changes. register stores the context, derives a carrier label from the
 * subscriber ID, computes the current type with getNetType and subscribes this receiver to
 * connectivity broadcasts. On each such broadcast, onReceive recomputes the type and notifies
 * listeners. The type is cached in netType, which isConnected and getCurrentNetType read, so
 * register must run before they report anything but NET_TYPE_NO_NETWORK, and before unregister.
 * Listeners are kept in a list guarded by its own lock.
 */
package com.tencent.component.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.utils.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 网络链接状态监听
 */
public class NetworkState extends BroadcastReceiver
{
    public static final int NET_TYPE_NO_NETWORK = 0x00;

    public static final int NET_TYPE_WIFI = 0x01;

    public static final int NET_TYPE_2G = 0x02;

    public static final int NET_TYPE_3G = 0x03;
    
    public static final int NET_TYPE_USB = 0x04;

    private static NetworkState instance = null;

    private Context context = null;

    private String carrierName = null;

    private int netType = NET_TYPE_NO_NETWORK;
    
    private ConnectivityManager connectivityManager;

    public static final String TAG_NULL = "[0]";

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards;
     * creating it registers nothing, so callers still need register.
     */
    public static NetworkState get()
    {
        if (instance == null)
            instance = new NetworkState();
        return instance;
    }

    /**
     * 注册网络检查
     */
    public final void register(Context c)
    {
        context = c;

        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // The subscriber ID is matched by prefix below; a null, empty or unmatched ID all give the
        // same unknown label.
        String subscriberId = telephonyManager.getSubscriberId();

        if (subscriberId == null || "".equals(subscriberId))
        {
            carrierName = "未知";
        }
        else if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002"))
        {
            carrierName = "中国移动";
        }
        else if (subscriberId.startsWith("46001"))
        {
            carrierName = "中国联通";
        }
        else if (subscriberId.startsWith("46003"))
        {
            carrierName = "中国电信";
        }
        else
        {
            carrierName = "未知";
        }

        // 注册网络连接监听
        connectivityManager = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Computing the type here lets isConnected reflect the current state before the first
        // broadcast arrives; onReceive also depends on connectivityManager being set at this
        // point.
        netType = getNetType(connectivityManager);
        IntentFilter ift = new IntentFilter();
        ift.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        IntentFilter filter = new IntentFilter(ift);
        // Only connectivity-change broadcasts reach onReceive, and the receiver stays registered
        // with this context until unregister is called.
        c.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        T.d("TAG", "NetworkStateReceiver ====== " + intent.getAction());
        String action = intent.getAction();
        // Actions other than the connectivity one are ignored, although the registered filter
        // admits only that one.
        if (action.compareTo(ConnectivityManager.CONNECTIVITY_ACTION) == 0)
        {
            netType = getNetType(connectivityManager);
            // The broadcast's own network info decides connectivity when present; netType is still
            // refreshed first so getCurrentNetType agrees with the latest state.
            NetworkInfo info = (NetworkInfo)(intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO));
            boolean isConnected = false;
            if (info != null)
            {
                T.d("NetWorkChange", info.toString() + " {isConnected = " + info.isConnected() + "}");
                isConnected = info.isConnected();
            }
            else
            {
                T.d("TAG", "NetworkStateReceiver ====== networkType:" + netType);
                // Without network info, any type above NET_TYPE_NO_NETWORK counts as connected,
                // e.g. NET_TYPE_WIFI = 1 gives true.
                isConnected = netType > NET_TYPE_NO_NETWORK ? true : false;
            }
            notifyListeners(isConnected);
        }
    }

    /** 取消接收器 */
    public final void unregister()
    {
        // Uses the context saved by register, so calling this before register fails with a
        // NullPointerException.
        context.unregisterReceiver(this);
    }

    /** 监测网络 */
    public final boolean isConnected()
    {
        // Reads the cached netType, which only register and onReceive update, rather than querying
        // the system.
        return netType > NET_TYPE_NO_NETWORK ? true : false;
    }

    /** 取得运营商 */
    private String getCarrierName()
    {
        return carrierName;
    }

    /** 取得网络类型 */
    public final int getCurrentNetType()
    {
       return netType;
    }

    /** 注册监听者 */
    public final void addListener(NetworkStateListener listener)
    {
        if (listener == null)
            return;

        synchronized (listeners)
        {
            // Null and duplicate listeners are ignored, so each listener is called once per
            // notification.
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    /** 删除监听者 */
    public final void removeListener(NetworkStateListener listener)
    {
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

    /** 推送消息 */
    private void notifyListeners(boolean isConnected)
    {
        NetworkStateListener[] nsl;
        synchronized (listeners)
        {
            // Listeners are copied to an array under the lock and called outside it, so a callback
            // can add or remove listeners without blocking other threads or disturbing the loop.
            nsl = new NetworkStateListener[listeners.size()];
            listeners.toArray(nsl);
        }
        for (NetworkStateListener networkStateListener : nsl)
        {
            networkStateListener.onNetworkStateChanged(isConnected);
        }
    }

    /** 网络监听的监听者 */
    private List listeners = new ArrayList();

    /** 网络状态监听者接口 */
    public static interface NetworkStateListener
    {
        public abstract void onNetworkStateChanged(boolean isconnected);
    }

    public static int getNetType(ConnectivityManager connectivityManager)
    {
        // With no active network the result is NET_TYPE_NO_NETWORK straight away; otherwise a
        // connected Wi-Fi network is preferred over a connected mobile one.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null)
        {
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wiFiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State mobileState = null, wiFiState = null;
            if (mobileInfo != null)
            {
                mobileState = mobileInfo.getState();
            }
            if (wiFiInfo != null)
            {
                wiFiState = wiFiInfo.getState();
            }
            if (wiFiState != null && wiFiState == NetworkInfo.State.CONNECTED)
                return NetworkState.NET_TYPE_WIFI;
            else if (mobileState != null && mobileState == NetworkInfo.State.CONNECTED)
            {
                // The mobile generation comes from the active network's subtype name. For example,
                // "CDMA - EvDo rev. A" upper-cases to a string containing "EVDO" and gives
                // NET_TYPE_3G, "EDGE" gives NET_TYPE_2G, and an unlisted name such as "LTE" falls
                // to the 3G default. A null subtype name falls through to NET_TYPE_NO_NETWORK.
                String netSubType = activeNetworkInfo.getSubtypeName();
                if (netSubType != null)
                {
                    // Matching is by substring on the upper-cased name, so the 3G names are tested
                    // first; "EVDO", "EHRPD" or "SCDMA" would otherwise also match the 2G "CDMA" test.
                    netSubType = netSubType.toUpperCase(Locale.US);
                    if (netSubType.indexOf("HSPDA") >= 0 || netSubType.indexOf("EVDO") >= 0 || netSubType.indexOf("EHRPD") >= 0 || netSubType.indexOf("SCDMA") >= 0)
                        return NetworkState.NET_TYPE_3G;
                    else if (netSubType.indexOf("EDGE") >= 0 || netSubType.indexOf("GPRS") >= 0 || netSubType.indexOf("CDMA") >= 0)
                        return NetworkState.NET_TYPE_2G;
                    else
                        return NetworkState.NET_TYPE_3G;// 用其他的网络……
                }
            }
            else
            {
                // When neither Wi-Fi nor mobile is connected, only a connected active network
                // named "USBNET" is accepted; any other type yields NET_TYPE_NO_NETWORK.
                String typeName = activeNetworkInfo.getTypeName();
                if (typeName.equals("USBNET") && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED)
                    return NetworkState.NET_TYPE_WIFI;// 手机的USB网络修改为WiFi
            }
        }
        return NetworkState.NET_TYPE_NO_NETWORK;
    }
}
