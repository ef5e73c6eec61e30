/*
 * Stand-in for the game-box device service's "service ready" callback interface (a device, not
 * rebuilt).
 */
package com.eg.fuzedmod.gamebox;

import android.os.RemoteException;

public interface IReadyCallback {

    void onReady() throws RemoteException;

    /** What a screen hands to GameBoxManager to hear when the device service is ready. */
    abstract class ReadyCallback implements IReadyCallback {
    }
}
