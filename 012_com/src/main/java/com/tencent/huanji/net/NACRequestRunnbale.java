/*
 * Asks the current NAC server for a fresh server list while the device is on Wi-Fi, moving through
 * NACManager's servers until one replies with a non-empty main-server list. Each pass connects,
 * writes a 4-byte command, reads the reply, strips its 4-byte header and decodes the rest as a
 * ServerList. isRunning stays true for the whole loop, so other threads can see that a run is
 * under way.
 */
package com.tencent.huanji.net;

import com.tencent.huanji.protocol.jce.ServerInfo;
import com.tencent.huanji.protocol.jce.ServerList;
import com.tencent.huanji.utils.JceUtils;

public class NACRequestRunnbale implements Runnable {
    /**
     * Volatile, so a value written by the thread running the loop is visible to other threads that
     * read it.
     */
    public static volatile boolean isRunning = false;
    private SocketRequest request;

    @Override
    public void run() {
        isRunning = true;
        // The loop ends when Wi-Fi is lost, when NACManager has no current server, or after the
        // first usable list; every failed reply moves to the next server and tries again.
        while (NetworkUtil.isWifi()) {
            ServerInfo currentServer = NACManager.getInstance().getCurrentServer();
            if (currentServer == null) {
                break;
            }
            String str = "http://" + currentServer.ip + ":" + currentServer.port;
            this.request = new SocketRequest(str, true, null, null, null);
            this.request.setContentType("text/json;charset=utf-8");
            this.request.setConnectTimeout(10000);
            this.request.setReadTimeout(15000);
            this.request.connect();
            this.request.write(Command.intToBytes(1013));
            this.request.send();
            ServerList serverList = null;
            byte[] response = this.request.readResponse(true);
            // the first 4 bytes of the response are a header
            if (!(response == null || response.length <= 4)) {
                Command.bytesToInt(response);
                serverList = (ServerList) JceUtils.fromBytes(Command.removeLeadingBytes(response, 4), ServerList.class);
            }
            // Closing happens before the result is judged, so the socket is released on both the
            // success path and the retry path.
            cancelRequest();
            if (serverList == null || serverList.vecMainServers == null || serverList.vecMainServers.isEmpty()) {
                NACManager.getInstance().moveToNextServer();
            } else {
                NACManager.getInstance().updateServerList(serverList);
                break;
            }
        }
        isRunning = false;
    }

    public void cancelRequest() {
        if (this.request != null) {
            this.request.close();
            this.request = null;
        }
    }
}
