/*
 * Supplies the rich-signature item for a batched profile update check. buildRequest records the
 * account uin and, if present, the sub-account uin through setUins. It then encodes the stored
 * ToServiceMsg into a ReqItem with service id 119. handleResponse turns a matching reply back into
 * a FromServiceMsg dispatched against that same request, so setRequest must be called before
 * either one.
 */
package com.tencent.mobileqq.app;

import KQQ.ReqItem;
import KQQ.RespItem;

import com.qq.jce.wup.UniPacket;
import com.tencent.common.app.BaseProtocolCoder;
import com.tencent.mobileqq.service.profile.CheckUpdateItemInterface;
import com.tencent.mobileqq.subaccount.SubAccountAssistantImpl;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;

public class GetRichSig extends FriendListHandler
  implements CheckUpdateItemInterface
{
  private ToServiceMsg request;

  public GetRichSig(QQAppInterface paramQQAppInterface)
  {
    super(paramQQAppInterface);
  }

  @Override
  public void setRequest(ToServiceMsg paramToServiceMsg)
  {
    this.request = paramToServiceMsg;
  }

  @Override
  public int getRequestType()
  {
    return 1;
  }

  @Override
  public ReqItem buildRequest()
  {
    // Stays null, and no item is built, when no request was set, no coder exists for its service
    // command, or encoding fails.
    ReqItem localReqItem = null;
    ArrayList localArrayList = new ArrayList(2);
    localArrayList.add(this.app.getAccount());
    String str = SubAccountAssistantImpl.getInstance().getSubAccountUin(this.app);
    // A null or empty sub-account uin is skipped, so the uin array holds one or two entries.
    if ((str != null) && (str.length() > 0))
      localArrayList.add(str);
    String[] arrayOfString = new String[localArrayList.size()];
    localArrayList.toArray(arrayOfString);
    setUins(arrayOfString);
    if (this.request != null)
    {
      BaseProtocolCoder localBaseProtocolCoder = this.app.protocolCoders.getCoder(this.request.getServiceCmd());
      if (localBaseProtocolCoder != null)
      {
        UniPacket localUniPacket = new UniPacket(true);
        localUniPacket.setEncodeName("utf-8");
        if (localBaseProtocolCoder.encodeRequest(this.request, localUniPacket))
        {
          localReqItem = new ReqItem();
          localReqItem.eServiceID = 119;
          localReqItem.vecParam = localUniPacket.encode();
        }
      }
    }
    return localReqItem;
  }

  @Override
  public void handleResponse(RespItem paramRespItem)
  {
    // Only a reply for service 119 with cResult 2 is forwarded. Any other reply is dropped without
    // notifying the request's handler.
    if ((paramRespItem.eServiceID == 119) && (paramRespItem.cResult == 2))
    {
      FromServiceMsg localFromServiceMsg = new FromServiceMsg(this.app.getAccount(), "ProfileService.GetRichSig");
      localFromServiceMsg.setMsgSuccess();
      localFromServiceMsg.putWupBuffer(paramRespItem.vecUpdate);
      this.app.dispatchResponse(this.request, localFromServiceMsg);
    }
  }
}
