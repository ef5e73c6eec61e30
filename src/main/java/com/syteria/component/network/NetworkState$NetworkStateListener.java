package com.syteria.component.network;

/** Told by NetworkState whether a network is up after the connection changed. */
public interface NetworkState$NetworkStateListener {
    void onNetworkStateChanged(boolean hasNet);
}
