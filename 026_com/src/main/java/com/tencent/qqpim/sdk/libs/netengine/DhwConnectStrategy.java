/*
 * Supplies the ordered server addresses and the connect timeout for one connection round.
 * beginConnect resets the timeout to 15 and fills addrQueue from the saved AccServerConfig server
 * list. Only when that adds no address does it fall back to built-in hosts, whose port order
 * depends on the operator type. getAddr then hands out one queued address per call until it
 * returns null, and finishConnect clears the queue and the host and port fields. beginConnect does
 * not clear the queue, so each beginConnect should be paired with finishConnect before the next
 * round.
 */
package com.tencent.qqpim.sdk.libs.netengine;

import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.IConnectStrategy;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.sync.datasync.dhw.AccServerConfig;
import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;
import com.tencent.qqpim.sdk.utils.NetworkTypeUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * DHW协议寻址策略,支持socket
 */
public class DhwConnectStrategy implements IConnectStrategy {
    /**
     * Host fields are filled only by loadDefaultServerList and passed straight to addServerAddrs;
     * resetState nulls them after each round.
     */
    private String primaryHost = null;

    private String secondaryHost = null;

    private String tertiaryHost = null;

    /**
     * Port pair chosen by operator type; each host is queued once with primaryPort and then once
     * with secondaryPort.
     */
    private int primaryPort = 0;

    private int secondaryPort = 0;

    /**
     * Timeout handed to the net task descriptor for each address; beginConnect restores 15, and a
     * loaded config may replace it.
     */
    private int connectTime = 15;

    /**
     * FIFO of ServerAddr entries; getAddr removes from the head, so addresses are tried in
     * insertion order.
     */
    private final Queue addrQueue = new LinkedList();


    public DhwConnectStrategy() {
        resetState();
    }

    @Override
    public void beginConnect() {
        setConnectTime(15);
        // The built-in list is used only when the config path queued no non-null address,
        // including when the config has no server list at all.
        if (loadServerListFromConfig() == false) {
            loadDefaultServerList();
        }
        logServerList(addrQueue);
    }

    @Override
    public void finishConnect() {
        resetState();
    }

    /**
     * Returns null once the queue is empty; DhwNetAdapter treats that as every address having been
     * tried.
     */
    @Override
    public com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr getAddr() {
        com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr fa =
                (com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr) addrQueue.poll();

        return fa;
    }

    @Override
    public int getConnectTime() {
        return connectTime;
    }

    //获取到网络类型，返回相应的超时时间
    private int getConnectTimeByNetwork(AccServerConfig syncServerConfig) {
        // A null config keeps the default 15. Otherwise category 2 uses getConnTime_2G() and
        // category 3 uses getConnTime_3G(), while category 1 and any other value use the WiFi
        // value.
        int connectTime = 15;
        if (syncServerConfig != null) {
            int networkType = NetworkTypeUtil.getNetworkCategory();
            switch (networkType) {
                case 1:
                    connectTime = syncServerConfig.getConnTime_WIFI();
                    break;
                case 2:
                    connectTime = syncServerConfig.getConnTime_2G();
                    break;
                case 3:
                    connectTime = syncServerConfig.getConnTime_3G();
                    break;
                default:
                    connectTime = syncServerConfig.getConnTime_WIFI();
            }
        }
        return connectTime;
    }

    private void setConnectTime(int connectTimeOut) {
        connectTime = connectTimeOut;

    }

    /**
     * Each non-empty host adds two entries, first with paramPort and then with secondaryPort, in
     * primary, secondary, tertiary order, so at most six entries result. With ports 8080 and 14000
     * the queue reads primary:8080, primary:14000, secondary:8080, secondary:14000, and so on.
     * Null or empty hosts add nothing.
     */
    private void addServerAddrs(String primaryServerAddr, String secondaryServerAddr, String tertiaryServerAddr, int paramPort, int secondaryPort) {
        com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr serverAddr = null;

        if (!TextUtils.isEmpty(primaryServerAddr)) {
            serverAddr = new com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr(primaryServerAddr, paramPort);
            addrQueue.offer(serverAddr);
            serverAddr = new com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr(primaryServerAddr, secondaryPort);
            addrQueue.offer(serverAddr);
        }

        if (!TextUtils.isEmpty(secondaryServerAddr)) {
            serverAddr = new com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr(secondaryServerAddr, paramPort);
            addrQueue.offer(serverAddr);
            serverAddr = new com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr(secondaryServerAddr, secondaryPort);
            addrQueue.offer(serverAddr);
        }

        if (!TextUtils.isEmpty(tertiaryServerAddr)) {
            serverAddr = new com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr(tertiaryServerAddr, paramPort);
            addrQueue.offer(serverAddr);
            serverAddr = new com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr(tertiaryServerAddr, secondaryPort);
            addrQueue.offer(serverAddr);
        }
    }

    private void logServerList(Queue addrQueue) {
        if (addrQueue == null || addrQueue.size() < 0) {
            Plog.v("DhwConnectStrategy", "srv list empty");
            return;
        }

        Iterator iterator = addrQueue.iterator();
        while (iterator.hasNext()) {
            com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr serverAddr = (com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr) iterator.next();

            if (serverAddr == null) {
                continue;
            }

            Plog.v("DhwConnectStrategy", "printSrvList addr:" + serverAddr.host + " port:" + serverAddr.port);
        }
    }

    /**
     * Queues every non-null ServerAddr from the loaded config and returns true if at least one was
     * queued. When the list is null it returns before touching connectTime, so the 15 set by
     * beginConnect stays. Otherwise the network-based timeout is applied even if no address was
     * queued.
     */
    private boolean loadServerListFromConfig() {
        Plog.v("DhwConnectStrategy", "initSrvListFromConfig");

        AccServerConfig syncServerConfig = new AccServerConfig();
        syncServerConfig.loadFromConfig();


        List serverLists = syncServerConfig.getServerList();
        if (serverLists == null) {
            return false;
        }

        boolean res = false;

        Iterator iterator = serverLists.iterator();
        while (iterator.hasNext()) {
            com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr serverAddr = (com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr) iterator.next();

            if (serverAddr == null) {
                continue;
            }

            addrQueue.add(serverAddr);
            res = true;
        }

        int connectTime = getConnectTimeByNetwork(syncServerConfig);

        setConnectTime(connectTime);

        Plog.v("DhwConnectStrategy", "initSrvListFromConfig conntime:" + connectTime);

        return res;
    }

    /**
     * Also runs from the constructor, so a new instance starts with an empty queue and no hosts.
     */
    private void resetState() {
        primaryHost = null;
        secondaryHost = null;
        tertiaryHost = null;
        primaryPort = 0;
        secondaryPort = 0;
        if (addrQueue != null) {
            addrQueue.clear();
        }
    }

    private boolean isDebugServer2() {

        return ConfigDao.getInstance().isDebugServer();
    }

    private void loadDefaultServerList() {
        Plog.v("DhwConnectStrategy", "initDefaultSrvList");

        // Operator type 0 puts port 8080 first and 14000 second; types 1 to 3 and any other value
        // reverse that order.
        int networkType = NetManagerFactory.getNetManager().getOperatorType();
        switch (networkType) {
            case 0:
                primaryPort = 8080;
                secondaryPort = 14000;
                break;
            case 1:
            case 2:
            case 3:
            default:
                primaryPort = 14000;
                secondaryPort = 8080;
                break;

        }

        // In debug-server mode only the primary host is set, so at most two entries are queued.
        if (isDebugServer2()) {
            primaryHost = "";
            secondaryHost = null;
            tertiaryHost = null;
        } else {
            switch (networkType) {
                case 0:
                    primaryHost = "";
                    secondaryHost = "";
                    tertiaryHost = "";
                    break;
                case 1:
                    primaryHost = "";
                    secondaryHost = "";
                    tertiaryHost = "";
                    break;
                case 2:
                    primaryHost = "";
                    secondaryHost = "";
                    tertiaryHost = "";
                    break;
                case 3:
                default:
                    primaryHost = "";
                    secondaryHost = "";
                    tertiaryHost = "";
                    break;
            }
        }

        addServerAddrs(primaryHost, secondaryHost, tertiaryHost, primaryPort, secondaryPort);
    }
}
