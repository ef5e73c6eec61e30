package com.eg.fuzedmod.homepage.device;

/** Hears what ConnectedDeviceManager learns about the connected game box's firmware. */
public interface DeviceStatusListener {

    void onVersionInfo(String mac, String version);

    void onNewVersion();
}
