/*
 * Stand-in for the game-box device service's firmware upgrade callback interface (a device, not
 * rebuilt).
 */
package com.eg.fuzedmod.gamebox;

import android.os.RemoteException;

public interface IUpgradeCallback {

    void onUpgradeSuccess() throws RemoteException;

    void onUpgradeFailed() throws RemoteException;

    void onPreparing() throws RemoteException;

    void onDeviceLost() throws RemoteException;

    void onProgress(int process) throws RemoteException;

    void onUpgrading() throws RemoteException;

    /** What a screen hands to GameBoxManager.upgradeFirmware to follow an upgrade. */
    abstract class DownloadCallback implements IUpgradeCallback {
    }
}
