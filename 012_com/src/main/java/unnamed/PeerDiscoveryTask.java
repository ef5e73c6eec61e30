/*
 * Runs on a worker thread after our session stops, to check whether the stored peer host can still
 * be reached. An unreachable host is reported to the progress callback with the stopped session's
 * id. A reachable host replaces the engine's timer and timer task with a fresh ten-second
 * DiscoveryTimeoutTask, which TransferListener.onFileListUpdated cancels if the peer's file list
 * arrives first.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.switchphone.SwitchphoneUtils;

import java.util.Timer;

class PeerDiscoveryTask implements Runnable {
    final TransferListener listener;
    final String peerId;

    PeerDiscoveryTask(TransferListener transferListener, String s) {
        this.listener = transferListener;
        this.peerId = s;
    }

    @Override
    public void run() {
        // Does nothing when no device name is stored. SessionConnectTask fills that name from the
        // wifi engine.
        if (!TextUtils.isEmpty(BussinessEngine.getDeviceName(listener.engine))) {
            BussinessEngine.setDeviceName(listener.engine, BussinessEngine.getDeviceName(listener.engine).trim());
            if (!SwitchphoneUtils.isHostReachable(BussinessEngine.getDeviceName(listener.engine))) {
                if (BussinessEngine.getProgressCallback(listener.engine) == null) {
                    return;
                }
                BussinessEngine.getProgressCallback(listener.engine).onMessage(peerId);
                return;
            }
            // Earlier timers and tasks are cancelled first, so only one timeout is pending at a
            // time.
            if (BussinessEngine.getTimer(listener.engine) != null) {
                BussinessEngine.getTimer(listener.engine).cancel();
                BussinessEngine.setTimer(listener.engine, null);
            }
            // A daemon timer, so it does not keep the process alive.
            BussinessEngine.setTimer(listener.engine, new Timer(true));
            if (BussinessEngine.getTimerTask(listener.engine) != null) {
                BussinessEngine.getTimerTask(listener.engine).cancel();
                BussinessEngine.setTimerTask(listener.engine, null);
            }
            BussinessEngine.setTimerTask(listener.engine, new DiscoveryTimeoutTask(this));
            BussinessEngine.getTimer(listener.engine).schedule(BussinessEngine.getTimerTask(listener.engine), 10000L);
        }
    }
}
