/*
 * Encodes plugin-resource config requests as a ClientReq packet with iCmdType 64. The packet
 * carries the user info and the resource request list, and it is wrapped in a ToServiceMsg that is
 * ready to send but not sent here. The decode side returns the GetResourceRespV2 from a successful
 * reply, or null otherwise.
 */
package com.tencent.qphone.base.util;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.kernel.GlobalManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.plugin.config.GetResourceReqInfoV2;
import com.tencent.qphone.plugin.config.GetResourceReqV2;
import com.tencent.qphone.plugin.config.GetResourceRespV2;
import com.tencent.qphone.plugin.config.ReqUserInfo;

import java.util.ArrayList;

public class PluginConfigCodec
{
  public static ToServiceMsg encodePluginConfigReq(int appid, String uin, ReqUserInfo stUserInfo, ArrayList<GetResourceReqInfoV2> getResourceReqInfoV2s, int timeout, BaseActionListener listener)
  {
    UniPacket client = new UniPacket(true);
    client.setEncodeName("utf-8");
    // The request id is fixed at 0 rather than drawn from KernelContext.wupRequestSeq.
    client.setRequestId(0);
    client.setServantName("KQQ.ConfigService.ConfigServantObj");
    client.setFuncName("ClientReq");
    client.put("iCmdType", Integer.valueOf(64));
    client.put("ReqUserInfo", stUserInfo);
    GetResourceReqV2 resourceReq = new GetResourceReqV2();
    resourceReq.vecResReqInfo = getResourceReqInfoV2s;
    client.put("GetResourceReqV2", resourceReq);
    byte[] buffer = client.encode();
    ToServiceMsg to = new ToServiceMsg("", uin, (byte)0, "ConfigService.ClientReq");
    // Each encoded request takes a fresh SSO sequence from the shared factory.
    to.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
    to.setAppId(appid);
    to.putWupBuffer(buffer);
    to.setTimeout(timeout);
    to.putWupBuffer(buffer);
    to.actionListener = listener;
    return to;
  }
  
  public static GetResourceRespV2 decodePluginConfigResp(FromServiceMsg from)
  {
    if (from.isSuccess())
    {
      UniPacket client = new UniPacket(true);
      client.setEncodeName("utf-8");
      client.decode(from.getWupBuffer());
      return client.getByClass("GetResourceRespV2", new GetResourceRespV2());
    }
    // Callers get null for any unsuccessful reply, so they must check for it before use.
    return null;
  }
}
