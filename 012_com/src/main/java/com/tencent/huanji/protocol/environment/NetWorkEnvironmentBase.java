/*
 * Abstract network hooks a platform supplies: network type, per-connection net info, request head
 * info, a GUID and an Apache HTTP client, plus callbacks that report request success and sizes,
 * channel statistics and each response head. ProtocolEnvironment forwards its calls to these and
 * checks first that an implementation was loaded.
 */
package com.tencent.huanji.protocol.environment;

import com.tencent.huanji.protocol.environment.model.ProtocolNetInfo;
import com.tencent.huanji.protocol.environment.model.ProtocolReqHeadInfo;
import com.tencent.huanji.protocol.jce.RspHead;
import com.tencent.huanji.protocol.jce.StatCSChannelData;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 网络请求相关环境参数接口
 */
public abstract class NetWorkEnvironmentBase {
    
    public abstract int getNetworkType();

    public abstract ProtocolNetInfo getNetInfo(int connectType);
    
    public abstract ProtocolReqHeadInfo getReqHeadInfo();

    public abstract String getGuid();

    public abstract DefaultHttpClient getHttpClient();

    public abstract void reportNetworkStat(boolean succ, long reqSize, int rspSize);
	
    public abstract void reportCSChannelData(StatCSChannelData cData);
    
    /**更新RspHead信息**/
    public abstract void updateRspHead(RspHead rsphead);
}
