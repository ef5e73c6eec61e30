package com.eg.fuzedmod.homepage.device;

/**
 * Hears what ConnectedDeviceManager learns: the connected controllers changed, the game box
 * reported its firmware or a newer one is offered, or an app event came. A listener takes the
 * ones it needs.
 */
public interface DeviceStatusListener {

    default void onStatusChanged() {
    }

    default void onPackageEvent(String packageName, String event) {
    }

    default void onVersionInfo(String mac, String version) {
    }

    default void onNewVersion() {
    }
}
