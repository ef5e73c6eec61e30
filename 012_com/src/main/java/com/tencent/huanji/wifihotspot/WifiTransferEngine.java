/*
 * Coordinates one phone-to-phone Wi-Fi transfer session, acting either as the hotspot server or as
 * the client that joins it. The role set by startServer or startClient decides whether outgoing
 * requests go over the single client socket or are broadcast or routed by the socket server. A
 * lazily created WifiHotspotManager handles the Wi-Fi side, and four logic helpers made in the
 * constructor handle online users, file operations, heartbeats and phone switching. Socket,
 * hotspot and heartbeat events arrive through listener objects that reach back into the engine
 * through its static accessors.
 */
package com.tencent.huanji.wifihotspot;

import android.content.Context;

import com.tencent.huanji.wifihotspot.logic.SwitchPhoneLogic;
import com.tencent.huanji.wifihotspot.logic.WifiTransferFileOptionLogic;
import com.tencent.huanji.wifihotspot.logic.WifiTransferHeartbeatLogic;
import com.tencent.huanji.wifihotspot.logic.WifiTransferHeartbeatLogic$IWifiTransferHeartbeatCheckListener;
import com.tencent.huanji.wifihotspot.logic.WifiTransferOnlineUsersLogic;
import com.tencent.huanji.wifihotspot.wifi.IWifiHotspotListener;
import com.tencent.huanji.wifihotspot.wifi.WifiHotspotManager;
import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketConnListener;
import com.tencent.huanji.wifihotspot.wifisocket.IWifiSocketDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.WifiSocketClientEngine;
import com.tencent.huanji.wifihotspot.wifisocket.WifiSocketServer;
import com.tencent.huanji.wifihotspot.wifisocket.WifiSocketUser;
import com.tencent.huanji.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;

import java.util.ArrayList;
import java.util.UUID;

import unnamed.WifiHotspotEventListener;
import unnamed.EngineConnListener;
import unnamed.EngineDataListener;
import unnamed.EngineHeartbeatListener;

public class WifiTransferEngine {
    private Context context;
    /**
     * Set only from outside through setTransferring; reset clears it.
     */
    private boolean transferring;
    /**
     * Given to the client socket in connectToServer, and set only through the static
     * setHostAddress, so it is null until that runs.
     */
    private String hostAddress;
    /**
     * Random for each engine instance; it is the id given to the client socket and is passed with
     * every file operation request.
     */
    private String uuid = UUID.randomUUID().toString();

    /**
     * Stays client until startServer runs; reset and release pass it to clearUsers, and the send
     * methods branch on it.
     */
    private WifiTransferEngine$EWifiTransferRole role = WifiTransferEngine$EWifiTransferRole.EWifiTransferClient;

    private WifiTransferFileOptionLogic fileOptionLogic;
    private SwitchPhoneLogic switchPhoneLogic;
    private WifiTransferOnlineUsersLogic onlineUsersLogic;
    private WifiTransferHeartbeatLogic heartbeatLogic;

    private IWifiTransferListener listener;

    /**
     * Created lazily by prepareHotspot, startServer or startClient; reset releases and drops it,
     * while release only releases it.
     */
    private WifiHotspotManager hotspotManager;

    /**
     * Outlives both reset and release, which only clear it.
     */
    private WifiTransferLog transferLog = new WifiTransferLog();

    private WifiSocketClientEngine clientEngine;
    private WifiSocketServer socketServer;

    /**
     * Field initialisers run before the constructor body, so each of these listeners is built with
     * this engine before initLogics runs.
     */
    private IWifiHotspotListener hotspotListener = new WifiHotspotEventListener(this);
    private IWifiSocketConnListener socketConnListener = new EngineConnListener(this);
    private IWifiSocketDataListener socketDataListener = new EngineDataListener(this);
    private WifiTransferHeartbeatLogic$IWifiTransferHeartbeatCheckListener heartbeatCheckListener = new EngineHeartbeatListener(this);

    // Static accessors for the engine's listener implementations
    public static IWifiTransferListener getListener(WifiTransferEngine engine) {
        return engine.listener;
    }

    public static WifiTransferEngine$EWifiTransferRole getRole(WifiTransferEngine engine) {
        return engine.role;
    }

    public static WifiTransferLog getTransferLog(WifiTransferEngine engine) {
        return engine.transferLog;
    }

    public static SwitchPhoneLogic getSwitchPhoneLogic(WifiTransferEngine engine) {
        return engine.switchPhoneLogic;
    }

    public static WifiTransferFileOptionLogic getFileOptionLogic(WifiTransferEngine engine) {
        return engine.fileOptionLogic;
    }

    public static WifiTransferHeartbeatLogic$IWifiTransferHeartbeatCheckListener getHeartbeatCheckListener(
            WifiTransferEngine engine) {
        return engine.heartbeatCheckListener;
    }

    public static WifiTransferHeartbeatLogic getHeartbeatLogic(WifiTransferEngine engine) {
        return engine.heartbeatLogic;
    }

    public static WifiTransferOnlineUsersLogic getOnlineUsersLogic(WifiTransferEngine engine) {
        return engine.onlineUsersLogic;
    }

    public static IWifiSocketConnListener getSocketConnListener(WifiTransferEngine engine) {
        return engine.socketConnListener;
    }

    public static IWifiSocketDataListener getSocketDataListener(WifiTransferEngine engine) {
        return engine.socketDataListener;
    }

    public static WifiSocketClientEngine getClientEngine(WifiTransferEngine engine) {
        return engine.clientEngine;
    }

    /**
     * Setters return the value just stored, so a caller can assign and use it in one expression.
     */
    public static WifiSocketClientEngine setClientEngine(WifiTransferEngine engine, WifiSocketClientEngine clientEngine) {
        engine.clientEngine = clientEngine;
        return clientEngine;
    }

    public static WifiSocketServer getSocketServer(WifiTransferEngine engine) {
        return engine.socketServer;
    }

    public static WifiSocketServer setSocketServer(WifiTransferEngine engine, WifiSocketServer socketServer) {
        engine.socketServer = socketServer;
        return socketServer;
    }

    public static String getEngineUuid(WifiTransferEngine engine) {
        return engine.uuid;
    }

    public static String setHostAddress(WifiTransferEngine engine, String hostAddress) {
        engine.hostAddress = hostAddress;
        return hostAddress;
    }

    public static boolean setTransferring(WifiTransferEngine engine, boolean transferring) {
        engine.transferring = transferring;
        return transferring;
    }

    public WifiTransferEngine(Context context) {
        this.context = context;
        // The helpers must exist before setListener, which dereferences them without null checks.
        initLogics();
    }
    
    public boolean isClient(){
    	return role == WifiTransferEngine$EWifiTransferRole.EWifiTransferClient;
    }

    public boolean prepareHotspot() {
        if (hotspotManager == null) {
            hotspotManager = new WifiHotspotManager(context);
        }
        // The manager created here is kept and reused by later start calls.
        return hotspotManager.switchToWifi();
    }

    /**
     * Stop scanning
     */
    public void stopHotspot() {
        if (hotspotManager != null) {
            hotspotManager.stopScan();
        }
    }

    /**
     * Start ap
     */
    public boolean startServer(String ssid, String pwd) {
        boolean result = false;
        // A null ssid or password returns false and leaves role, log and manager untouched.
        if (ssid != null && pwd != null) {
            role = WifiTransferEngine$EWifiTransferRole.EWifiTransferServer;
            // Server sessions are logged with connect type 2, client sessions with 1.
            transferLog.setConnectType((byte) 2);

            if (hotspotManager == null) {
                hotspotManager = new WifiHotspotManager(context);
            }

            // Scanning is stopped before the access point is started; the client path skips this
            // step.
            hotspotManager.stopScan();
            // From here on, hotspot events reach the engine through WifiHotspotEventListener.
            hotspotManager.setListener(hotspotListener);
            result = hotspotManager.startAp(ssid, pwd);
        }
        return result;
    }

    public boolean startClient(String ssid, String pwd) {
        boolean result = false;

        if (ssid != null && pwd != null) {
            role = WifiTransferEngine$EWifiTransferRole.EWifiTransferClient;
            transferLog.setConnectType((byte) 1);

            if (hotspotManager == null) {
                hotspotManager = new WifiHotspotManager(context);
            }

            hotspotManager.setListener(hotspotListener);

            // Covers only the Wi-Fi connect; the socket connection is opened separately by
            // connectToServer.
            result = hotspotManager.connectWifi(ssid, pwd);
        }
        return result;
    }

    /**
     * Check whether the hotspot is enabled
     */
    public boolean isHotspotEnabled() {
        // False when there is no manager, e.g. before any start call or after reset.
        return hotspotManager != null ? hotspotManager.isConnectedToSavedNetwork() : false;
    }

    public boolean isHotspotIdle() {
        // With no manager the hotspot counts as idle.
        return hotspotManager != null ? (hotspotManager.hasNoGateway()) : true;
    }

    public boolean isHotspotConnected() {
        return hotspotManager != null ? (hotspotManager.isApEnabled()) : false;
    }

    public boolean isTransferring() {
        return transferring;
    }

    /**
     * Ends one session but keeps the listener, the logic helpers and the socket server reference,
     * so the engine can start again; release is the full teardown.
     */
    public void reset() {
        transferLog.clear();

        if (onlineUsersLogic != null) {
            // Users are cleared under the current role, before any later start call changes it.
            onlineUsersLogic.clearUsers(role);
        }

        if (hotspotManager != null) {
            hotspotManager.release();
            hotspotManager = null;
        }

        // In the server role the client engine is left as it is.
        if (clientEngine != null && role == WifiTransferEngine$EWifiTransferRole.EWifiTransferClient) {
            clientEngine.stop();
            clientEngine = null;
        }

        transferring = false;
    }

    // Clients are always treated as connected; the server checks its user list
    public boolean isUserConnected(String cookie) {
        // In the server role, a null socketServer or cookie gives false before findUserById is
        // reached.
        return role != WifiTransferEngine$EWifiTransferRole.EWifiTransferServer
                || socketServer != null && cookie != null && socketServer.findUserById(cookie) != null;
    }

    /**
     * Stops both sockets, drops the listener, and detaches and nulls the user, file and heartbeat
     * helpers, so setListener and getUserInfo throw NullPointerException until initLogics
     * recreates them; switchPhoneLogic is kept.
     */
    public void release() {
        transferLog.clear();

        if (onlineUsersLogic != null) {
            onlineUsersLogic.clearUsers(role);
        }

        listener = null;
        if (clientEngine != null) {
            clientEngine.stop();
            clientEngine = null;
        }
        if (socketServer != null) {
            socketServer.stop();
            socketServer = null;
        }
        // The manager is released, but its reference stays; only reset drops it.
        if (hotspotManager != null) {
            hotspotManager.release();
        }

        if (onlineUsersLogic != null) {
            onlineUsersLogic.setListener((IWifiTransferListener) null);
            onlineUsersLogic = null;
        }
        if (fileOptionLogic != null) {
            fileOptionLogic.setListener(null);
            fileOptionLogic = null;
        }
        if (heartbeatLogic != null) {
            heartbeatLogic.setListener((WifiTransferHeartbeatLogic$IWifiTransferHeartbeatCheckListener) null);
            // The heartbeat helper is detached from its listener and engine before its heartbeat
            // is stopped.
            heartbeatLogic.setEngine((WifiTransferEngine) null);
            heartbeatLogic.stopHeartbeat();
            heartbeatLogic = null;
        }
    }

    public void connectToServer() {
        // A repeated call stops the old client engine and replaces it, rather than adding a second
        // connection.
        if (clientEngine != null) {
            clientEngine.stop();
        }

        clientEngine = new WifiSocketClientEngine(hostAddress, uuid);
        // Listeners are attached before start, so they are already in place when start runs.
        clientEngine.setConnListener(socketConnListener);
        clientEngine.setDataListener(socketDataListener);
        clientEngine.start();
    }

    public void sendRequest(WifiSocketRequest request) {
        // Null requests are ignored. A client sends to its server; a server broadcasts to every
        // online user, and drops the request if either the socket server or the user helper is
        // missing.
        if (request != null) {
            if (role == WifiTransferEngine$EWifiTransferRole.EWifiTransferClient) {
                if (clientEngine != null) {
                    clientEngine.sendRequest(request);
                }
            } else {
                if (socketServer != null && onlineUsersLogic != null) {
                    onlineUsersLogic.broadcast(this, request);
                }
            }
        }
    }

    public void sendRequestToUser(WifiSocketRequest request, String receiver) {
        if (request != null && receiver != null) {
            // In the client role the receiver is only null-checked; the request still goes over
            // the one server connection.
            if (role == WifiTransferEngine$EWifiTransferRole.EWifiTransferClient) {
                if (clientEngine != null) {
                    clientEngine.sendRequest(request);
                }
            } else {
                if (socketServer != null) {
                    socketServer.sendRequestToUser(request, receiver);
                }
            }
        }
    }

    public String getUserAddress(String cookie) {
        String result = null;
        // Null without a socket server or when no user matches the cookie.
        if (socketServer != null) {
            WifiSocketUser user = socketServer.findUserById(cookie);
            if (user != null) {
                result = user.getRemoteHost();
            }
        }
        return result;
    }

    public void forwardRequest(WifiSocketRequest request, String sender) {
        if (request != null && sender != null) {
            if (role == WifiTransferEngine$EWifiTransferRole.EWifiTransferClient) {
                if (clientEngine != null) {
                    clientEngine.sendRequest(request);
                }
            } else {
                // The sender is passed to broadcastRequest along with the request; a client just
                // sends to its server.
                if (socketServer != null) {
                    socketServer.broadcastRequest(request, sender);
                }
            }
        }
    }

    public String requestFileOperation(String cookie, String name, byte option, String arg1, int arg2) {
        String token = null;
        if (fileOptionLogic != null) {
            // option only feeds the log's resource count; it is not passed to the file helper,
            // which gets name, arg1, arg2 and this engine's uuid. The result is the helper's
            // token, or null once release has cleared the helper.
            transferLog.incrementResource(option);
            token = fileOptionLogic.sendFileOfType(this, cookie, name, getUuid(), arg1, arg2);
        }
        return token;
    }

    public void addOnlineUser(UserInfo userInfo) {
        if (onlineUsersLogic != null) {
            // Passes the current role with the user; after release the helper is null and nothing
            // is sent.
            onlineUsersLogic.sendUserAck(userInfo, this, role);
        }
    }

    public void removeOnlineUser(UserInfo userInfo) {
        if (onlineUsersLogic != null) {
            onlineUsersLogic.sendNameNotice(userInfo, this);
        }
    }

    public void markSwitchStarted() {
        // Only records result 3 in the transfer log; nothing is sent to the peer.
        transferLog.setResult((byte) 3);
    }

    public String getUuid() {
        return uuid;
    }

    public void initLogics() {
        if (onlineUsersLogic == null) {
            onlineUsersLogic = new WifiTransferOnlineUsersLogic();
        }
        if (fileOptionLogic == null) {
            fileOptionLogic = new WifiTransferFileOptionLogic();
        }
        if (heartbeatLogic == null) {
            heartbeatLogic = new WifiTransferHeartbeatLogic(this);
        }
        if (switchPhoneLogic == null) {
            switchPhoneLogic = new SwitchPhoneLogic();
        }
    }

    public void setListener(IWifiTransferListener listener1) {
        // One receiver is shared by the file, user and switch helpers; the heartbeat helper is not
        // given it.
        listener = listener1;
        fileOptionLogic.setListener(listener1);
        onlineUsersLogic.setListener(listener1);
        switchPhoneLogic.setListener(listener1);
    }

    public void sendSwitchList(UserInfo user, ArrayList list) {
        // user must be non-null, since its sessionId becomes the receiver.
        switchPhoneLogic.sendSwitchInfo(this, user, list);
    }

    public void startSwitch() {
        switchPhoneLogic.requestSwitch(this);
    }

    public void endSwitch() {
        switchPhoneLogic.cancelSwitch(this);
    }

    public UserInfo getUserInfo(String cookie) {
        return onlineUsersLogic.findUser(cookie);
    }

    public int getHotspotState() {
        // The manager's saved network id, or -1 when there is no manager.
        return hotspotManager != null ? hotspotManager.getSavedNetworkId() : -1;
    }

    public void kickUser(String cookie) {
        if (onlineUsersLogic != null) {
            onlineUsersLogic.sendLocalUserInfo(this, cookie);
        }
    }
}
