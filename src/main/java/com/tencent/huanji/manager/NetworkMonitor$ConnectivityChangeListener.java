package com.tencent.huanji.manager;

import com.tencent.huanji.net.APN;

/**
 * Told by NetworkMonitor when the phone gets a network, loses it, or moves from one to another.
 */
public interface NetworkMonitor$ConnectivityChangeListener {
    void onConnected(APN apn);

    void onDisconnected(APN apn);

    void onConnectivityChanged(APN from, APN to);
}
