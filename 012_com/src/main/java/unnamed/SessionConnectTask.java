/*
 * Stores, as the engine's device name, the address the wifi engine holds for the current user's
 * session id; PeerDiscoveryTask later checks that name. Needs both the wifi engine and user info
 * to be set.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;

public class SessionConnectTask
        implements Runnable {
    final BussinessEngine engine;

    public SessionConnectTask(BussinessEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        BussinessEngine.setDeviceName(engine, BussinessEngine.getWifiEngine(engine).getUserAddress(BussinessEngine.getUserInfo(engine).sessionId));
    }
}
