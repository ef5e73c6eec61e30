/*
 * Timer job that PeerDiscoveryTask schedules ten seconds after it finds the peer host reachable.
 * When it fires, it reports the engine's session id to the progress callback, unless the callback
 * is missing or the id is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.huanji.switchphone.BussinessEngine;

import java.util.TimerTask;

class DiscoveryTimeoutTask extends TimerTask {
    final PeerDiscoveryTask task;

    DiscoveryTimeoutTask(PeerDiscoveryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (BussinessEngine.getProgressCallback(task.listener.engine) != null &&
                !TextUtils.isEmpty(task.listener.engine.getSessionId())) {
            BussinessEngine.getProgressCallback(task.listener.engine).onMessage(task.listener.engine.getSessionId());
        }
    }
}
