/*
 * Retries the wifi link after it drops, and runs two seconds after TransferListener.onSwitchReady
 * reports a lost link. If the hotspot is on and the engine's counter is below three, it asks the
 * wifi engine to connect to the server again and bumps the counter. Otherwise it tells the
 * progress callback that the engine is ready, so the flow can move on.
 */
package com.tencent.huanji.switchphone;

import unnamed.TransferListener;

public class ReconnectTask
        implements Runnable {
    final TransferListener listener;

    public ReconnectTask(TransferListener transferListener) {
        this.listener = transferListener;
    }

    @Override
    public void run() {
        // Skips all work if a transfer resumed during the delay, because onSwitchReady sets this
        // flag.
        if (!listener.engine.transferring) {
            boolean isHotspotEnabled;
            if (BussinessEngine.getWifiEngine(listener.engine) != null) {
                isHotspotEnabled = BussinessEngine.getWifiEngine(listener.engine).isHotspotEnabled();
            } else {
                isHotspotEnabled = false;
            }
            // A counter of 0, 1 or 2 leads to a reconnect. Once the counter reaches 3, the else
            // branch reports onReady instead.
            if (isHotspotEnabled && BussinessEngine.getCompletedCount(listener.engine) < 3) {
                BussinessEngine.getWifiEngine(listener.engine).connectToServer();
                BussinessEngine.nextCompletedCount(listener.engine);
            } else {
                if (BussinessEngine.getProgressCallback(listener.engine) == null) {
                    return;
                }
                BussinessEngine.getProgressCallback(listener.engine).onReady();
            }
        }
    }
}
