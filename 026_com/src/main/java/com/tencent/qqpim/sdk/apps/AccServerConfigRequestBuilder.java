/*
 * Builds the encoded request bytes for a GetAccServerList call by filling a GetAccServerConfigReq
 * with the given device and account data and wrapping it in a UTF-8 UniPacket under the "req" key.
 */
package com.tencent.qqpim.sdk.apps;

import NORVANO.AccInfo;
import NORVANO.GetAccServerConfigReq;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.utils.ValueUtil;

public class AccServerConfigRequestBuilder {

    public static byte[] buildAccServerConfigPacket(String servantName, int requestId, String imsi, int nettype, AccInfo accinfo, boolean needExtIp) {
        GetAccServerConfigReq req = new GetAccServerConfigReq();

        req.imsi = ValueUtil.nullToEmpty(imsi);
        req.platform = 2;
        req.netType = nettype;
        req.userInfo = accinfo;
        // The boolean goes out as a byte: true gives 1 and false gives 0.
        req.needExtIp = (byte) (needExtIp ? 1 : 0);

        UniPacket up = new UniPacket();
        up.setEncodeName("UTF-8");
        up.setRequestId(requestId);
        up.setServantName(servantName);
        up.setFuncName("GetAccServerList");
        up.put("req", req);

        return up.encode();
    }

}
