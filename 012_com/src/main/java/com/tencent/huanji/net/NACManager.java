/*
 * Keeps the servers that the current-server accessors hand out in turn. On creation it loads a
 * server list saved in the cache, builds address entries from the fixed list in ConfigIPList, and
 * registers for connectivity changes. getCurrentServer and moveToNextServer walk those entries by
 * index; once past the end, the index resets and null is returned. When Wi-Fi comes up, it resets
 * the index and, unless requests are skipped or one is already running, starts a background
 * request. updateServerList saves a new list and reloads it.
 */
package com.tencent.huanji.net;

import com.tencent.huanji.manager.JceCacheManager;
import com.tencent.huanji.manager.NetworkMonitor$ConnectivityChangeListener;
import com.tencent.huanji.manager.SystemEventManager;
import com.tencent.huanji.protocol.jce.ServerInfo;
import com.tencent.huanji.protocol.jce.ServerList;
import com.tencent.huanji.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.Iterator;

public class NACManager implements NetworkMonitor$ConnectivityChangeListener {
    private ConfigIPList configIpList = new ConfigIPList();
    private ArrayList serverInfos = new ArrayList();
    /**
     * Holds main servers, then backup1, then backup2, in that order; filled by loadServerList.
     */
    private ArrayList serverList = new ArrayList();
    private int serverIndex;
    /**
     * The position in serverInfos used by getCurrentServer; it is read and changed without
     * locking.
     */
    private int currentIndex;
    private static NACManager instance;

    /**
     * The listener is registered last, only after both lists have been built.
     */
    private NACManager() {
        this.loadServerList();
        this.buildServerInfos();
        SystemEventManager.getInstance().addConnectivityChangeListener(this);
    }

    /**
     * 初始化服务器信息列表
     * serverInfos
     */
    private void buildServerInfos() {
        // Cleared first so that a rebuild does not add duplicate entries.
        if (!this.serverInfos.isEmpty()) {
            this.serverInfos.clear();
        }

        Iterator localIterator = this.configIpList.ipList.iterator();
        while (true) {
            if (!localIterator.hasNext())
                return;
            String str = (String) localIterator.next();
            ServerInfo localServerInfo = new ServerInfo();
            localServerInfo.ip = str.substring(0, str.indexOf(':'));
            localServerInfo.port = Integer.parseInt(str.substring(1 + str.indexOf(':')));
            serverInfos.add(localServerInfo);
        }
    }

    public static synchronized NACManager getInstance() {
        if (instance == null) {
            return instance = new NACManager();
        }
        return instance;
    }

    /**
     * 从缓存加载服务器列表（主服务器及两组备用服务器）
     */
    private void loadServerList() {
    	ServerList localServerList = null;

        // If the cache read fails, the error is logged and treated the same as having no list.
        try {
            localServerList = loadCachedServerList();
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }

        // Without main servers the current list is kept as it is, so an empty cache never wipes a
        // list already loaded.
        if (localServerList == null || localServerList.vecMainServers == null
                || localServerList.vecMainServers.isEmpty()) {
            return;
        }
        if (!this.serverList.isEmpty())
            this.serverList.clear();
        ArrayList mainServers = localServerList.vecMainServers;
        if (mainServers != null && !mainServers.isEmpty())
            this.serverList.addAll(mainServers);
        ArrayList backup1Servers = localServerList.vecBackup1Servers;
        if (backup1Servers != null && !backup1Servers.isEmpty())
            this.serverList.addAll(backup1Servers);
        ArrayList backup2Servers = localServerList.vecBackup2Servers;
        if (backup2Servers != null && !backup2Servers.isEmpty())
            this.serverList.addAll(backup2Servers);
        this.serverIndex = 0;
    }

    public synchronized void updateServerList(ServerList paramServerList) {
        if (paramServerList != null) {
            // Saving first means the reload reads back the list just given; a list with no main
            // servers is not saved, so the reload reads the cache as it was.
            saveServerList(paramServerList);
            loadServerList();
            return;
        }

    }

    public ServerInfo getCurrentServer() {
        // Example with five entries: indexes 0 to 4 return servers. After five moveToNextServer
        // calls the index is 5, so this call resets it to 0 and returns null once per full pass.
        if (this.currentIndex >= this.serverInfos.size()) {
            resetIndex();
            ServerInfo localServerInfo1 = null;
            return localServerInfo1;
        }

        ServerInfo localServerInfo2 = (ServerInfo) this.serverInfos.get(this.currentIndex);
        return localServerInfo2;
    }

    public void resetIndex() {
        this.currentIndex = 0;
    }

    public void moveToNextServer() {
        this.currentIndex = (1 + this.currentIndex);
    }
    
    /*
     * 备份系统中的服务器列表
     */
    public void saveServerList( ServerList list )
    {
        if ( list != null && list.vecMainServers != null && !list.vecMainServers.isEmpty() )
        {
            JceCacheManager.getInstance().saveServerList( list );
        }
    }
    
    /*
     * 从备份中读出来系统中的服务器列表
     */
    public ServerList loadCachedServerList() {
        ServerList serverList = JceCacheManager.getInstance().loadServerList();
        return serverList;
    }
    
    @Override
    public void onConnected(APN paramAPN)
    {
      // Acts only when the connected network is Wi-Fi and requests are neither skipped nor already
      // running.
      if ((paramAPN != APN.WIFI) || (NetworkUtil.skipNacRequest) || (NACRequestRunnbale.isRunning))
        return;
      // 重新从服务器获取服务器列表
      getInstance().resetIndex();
      TemporaryThreadManager.getInstance().execute(new NACRequestRunnbale());
    }

    @Override
    public void onDisconnected(APN paramAPN)
    {
    }

    @Override
    public void onConnectivityChanged(APN paramAPN1, APN paramAPN2)
    {
      // Acts only on a switch into Wi-Fi from a different network, such as mobile to Wi-Fi; Wi-Fi
      // to Wi-Fi and leaving Wi-Fi are ignored.
      if ((paramAPN1 == APN.WIFI) || (paramAPN2 != APN.WIFI) || (NetworkUtil.skipNacRequest) || (NACRequestRunnbale.isRunning))
        return;
      getInstance().resetIndex();
      TemporaryThreadManager.getInstance().execute(new NACRequestRunnbale());
    }
}
