/*
 * Stand-in for the key-mapping engine's binder interface (the game-overlay engine's service, not
 * rebuilt): the callback a screen registers to hear that the key maps changed.
 */
package com.eg.fuzedmod.czkeymap;

import android.os.RemoteException;

public class KeymapStub {

    public abstract static class Callback {
        public abstract void onKeymapChanged() throws RemoteException;
    }
}
