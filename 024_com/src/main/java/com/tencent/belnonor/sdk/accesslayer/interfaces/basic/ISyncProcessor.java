package com.tencent.belnonor.sdk.accesslayer.interfaces.basic;

import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.defines.SyncTask;

public interface ISyncProcessor {

    public void syncData();

    public void stopSync();

    public boolean addSyncTask(SyncTask task);

    /**
     * Full setup, with protocol, client config, app id and network options; the area code is
     * passed as bytes here.
     */
    public boolean initSyncSettings(int syncScene, String account, String loginKey,
            byte[] areaCode, String proctolVer, String clientConfig, String appId, boolean use3g,
            boolean useNetworkOptimization, boolean netRetransmissionFlag, int netReqTimeout);

    public boolean initSyncSettings(int syncScene, String account, String loginKey,
            byte[] areaCode, int mNetTimeOutVal);

    /**
     * A shorter setup that takes protocol version and client config but no network options.
     */
    public boolean initSyncSettings4Mole(int syncScene, String account, String loginKey,
            byte[] areaCode, String proctolVersion, String clientConfig);

    /**
     * Lets a caller supply its own network engine in place of a built-in one.
     */
    public void useExternalNetEngine(INetAdapter netAdapter);

}
