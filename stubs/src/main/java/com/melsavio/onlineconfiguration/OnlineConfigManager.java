/*
 * Stand-in for the key mapper's online configuration service (a server, not rebuilt). No server
 * answers here, so a refresh brings nothing new; the caller's callback still runs, on the main
 * thread, as after a refresh that found no change.
 */
package com.melsavio.onlineconfiguration;

import android.os.Handler;
import android.os.Looper;

public class OnlineConfigManager {

    private static OnlineConfigManager instance;

    public static synchronized OnlineConfigManager getInstance() {
        if (instance == null) {
            instance = new OnlineConfigManager();
        }
        return instance;
    }

    public void refresh(boolean force, Runnable onFinished) {
        if (onFinished != null) {
            new Handler(Looper.getMainLooper()).post(onFinished);
        }
    }
}
