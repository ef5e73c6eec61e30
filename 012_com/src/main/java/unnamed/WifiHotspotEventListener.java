/*
 * Connects hotspot events to a WifiTransferEngine through its static accessors. After a successful
 * connection to a host, any old socket client is stopped and a new one for that address and the
 * engine uuid is wired to the engine's listeners and started. When the access point comes up, the
 * same is done with a socket server. A failure clears the transferring flag and records result 1
 * for the connection or 2 for the access point. In every case the engine's listener, if set, is
 * told the outcome.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.wifihotspot.WifiTransferEngine;
import com.tencent.huanji.wifihotspot.wifi.IWifiHotspotListener;
import com.tencent.huanji.wifihotspot.wifi.WifiHotspotManager;
import com.tencent.huanji.wifihotspot.wifisocket.WifiSocketClientEngine;
import com.tencent.huanji.wifihotspot.wifisocket.WifiSocketServer;

public class WifiHotspotEventListener implements IWifiHotspotListener {

    final WifiTransferEngine engine;

    public WifiHotspotEventListener(WifiTransferEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onConnectionChanged(WifiHotspotManager manager, String hostAddress, boolean success) {
        if(success) {
        	// pauseTime is stamped only when the connection succeeds.
        	BussinessEngine.pauseTime = System.currentTimeMillis();
        	
            // The previous client is stopped before it is replaced, so only the new client stays
            // running.
            if(WifiTransferEngine.getClientEngine(engine) != null) {
                WifiTransferEngine.getClientEngine(engine).stop();
            }

            WifiTransferEngine.setHostAddress(engine, hostAddress);
            WifiTransferEngine.setClientEngine(engine, new WifiSocketClientEngine(hostAddress, WifiTransferEngine.getEngineUuid(engine)));
            // Both listeners are set on the new client before start() is called.
            WifiTransferEngine.getClientEngine(engine).setConnListener(WifiTransferEngine.getSocketConnListener(engine));
            WifiTransferEngine.getClientEngine(engine).setDataListener(WifiTransferEngine.getSocketDataListener(engine));
            WifiTransferEngine.getClientEngine(engine).start();
        } else {
            WifiTransferEngine.setTransferring(engine, false);
            WifiTransferEngine.getTransferLog(engine).setResult((byte)1);
        }

        if(WifiTransferEngine.getListener(engine) != null) {
            WifiTransferEngine.getListener(engine).onServerStateChanged(success);
        }

    }

    @Override
    public void onApStateChanged(WifiHotspotManager manager, boolean success) {
        // finishTime is stamped on every access point event, success or failure.
        BussinessEngine.finishTime = System.currentTimeMillis();
        if(success) {
            // Any earlier socket server is stopped before a new one takes its place.
            if(WifiTransferEngine.getSocketServer(engine) != null) {
                WifiTransferEngine.getSocketServer(engine).stop();
            }

            WifiTransferEngine.setSocketServer(engine, new WifiSocketServer(WifiTransferEngine.getEngineUuid(engine)));
            WifiTransferEngine.getSocketServer(engine).setConnListener(WifiTransferEngine.getSocketConnListener(engine));
            WifiTransferEngine.getSocketServer(engine).setDataListener(WifiTransferEngine.getSocketDataListener(engine));
            WifiTransferEngine.getSocketServer(engine).start();
        } else {
            WifiTransferEngine.setTransferring(engine, false);
            // Result code 2 marks an access point failure; 1 is used for a failed connection.
            WifiTransferEngine.getTransferLog(engine).setResult((byte)2);
        }

        // The engine's listener is optional; when it is set it hears onSwitchReady whether or not
        // the server started.
        if(WifiTransferEngine.getListener(engine) != null) {
            WifiTransferEngine.getListener(engine).onSwitchReady(success);
        }

    }
}
