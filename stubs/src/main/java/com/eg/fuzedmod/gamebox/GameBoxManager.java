/*
 * Stand-in for the game-box device manager (the controller's firmware service, a device, not
 * rebuilt). No game box is attached here: its service never becomes ready, no firmware version
 * is known (0), and an upgrade reports the device as lost.
 */
package com.eg.fuzedmod.gamebox;

import android.os.RemoteException;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameBoxManager {

    private static GameBoxManager instance;
    private final Map<String, IReadyCallback.ReadyCallback> readyCallbacks = new LinkedHashMap<>();

    public static synchronized GameBoxManager getInstance() {
        if (instance == null) {
            instance = new GameBoxManager();
        }
        return instance;
    }

    public synchronized void addReadyCallback(String key, IReadyCallback.ReadyCallback callback) {
        readyCallbacks.put(key, callback);
    }

    public synchronized void removeReadyCallback(String key) {
        readyCallbacks.remove(key);
    }

    /** The firmware version the device reported for this address; 0 when none is known. */
    public int getFirmwareVersion(String mac) {
        return 0;
    }

    public void upgradeFirmware(String mac, String firmwarePath, IUpgradeCallback.DownloadCallback callback) {
        try {
            callback.onDeviceLost();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
