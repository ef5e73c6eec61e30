package com.tencent.qqservice.sub.qzone.handle;

import android.os.Bundle;

import cannon.BirthdayInfo;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.qzone.QZoneWupUtils;

import java.util.ArrayList;

/**
 * Handler for the birthday list request: the outgoing packet carries only the user's uin, and the
 * reply is unpacked into the caller's extra data bundle.
 */
public class UpdateBrithdayListRequest
  extends QZHandler
{
  private final String tag = getClass().getSimpleName();
  @Override
  public final FromServiceMsg handleRecvData(FromServiceMsg paramFromServiceMsg)
  {
    QLog.d(this.tag, "handleRecvData=" + paramFromServiceMsg.serviceCmd);
    UniPacket localUniPacket = new UniPacket();
    FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramFromServiceMsg.uin, paramFromServiceMsg.serviceCmd);
    localFromServiceMsg.resultCode = paramFromServiceMsg.resultCode;
    QLog.d("handleRecvData(UpdateBrithdayListRequest) resultCode:" + paramFromServiceMsg.resultCode);
    try
    {
      // Only result code 1000 carries a body to decode; any other code is handed back unchanged as
      // the original message.
      if (localFromServiceMsg.resultCode == 1000)
      {
        localUniPacket.setEncodeName("utf-8");
        // The outer packet must be decoded before the inner "cannon" attribute block can be read
        // from it.
        localUniPacket.decode(QZoneWupUtils.getWupBuff(paramFromServiceMsg.getWupBuffer()));
        UniAttribute localUniAttribute = new UniAttribute();
        localUniAttribute.setEncodeName("utf-8");
        localUniAttribute.decode((byte[])localUniPacket.get("cannon"));
        Integer localInteger = (Integer)localUniAttribute.get("ret");
        Bundle localBundle = localFromServiceMsg.extraData;
        // A missing "ret" field makes this unboxing throw, which the catch below turns into result
        // 1005.
        if (localInteger.intValue() == 0)
        {
          // template list telling the decoder which element type to read
          ArrayList localObject = new ArrayList();
          localObject.add(new BirthdayInfo());
          // A null list leaves the bundle empty but still reports success.
          ArrayList localResult = localUniAttribute.getByClass("list", localObject);
          if (localResult != null)
          {
            ArrayList localArrayList = new ArrayList();
            for (int i = 0; i < localResult.size(); i++)
            {
              // Each entry is stored as its own byte array so the list can travel in a Bundle as a
              // serializable value.
              localArrayList.add(((BirthdayInfo)localResult.get(i)).toByteArray());
            }
            localBundle.putSerializable("birthdayBytesList", localArrayList);
            localBundle.putByteArray("birthdayData", localUniAttribute.encode());
            // A missing "date" field throws here after the list is already in the bundle, so a
            // partly filled bundle can come back with result 1005.
            localBundle.putInt("date", ((Integer)localUniAttribute.get("date")).intValue());
          }
          localFromServiceMsg.setMsgSuccess();
        }
        else
        {
          String str = (String)localUniAttribute.get("errorstring");
          localFromServiceMsg.setBusinessFail(localInteger.intValue(), str);
        }
      }
      else
      {
        localFromServiceMsg = paramFromServiceMsg;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // Any decode or cast failure in the block above ends up here as result 1005.
      localFromServiceMsg.setMsgResult(1005);
    }
    // Read from the packet even when decoding was skipped or failed, in which case it is whatever
    // a fresh UniPacket holds.
    localFromServiceMsg.setRequestId(localUniPacket.getRequestId());
    return localFromServiceMsg;
  }
  
  @Override
  public final void sendRequest(SendHandler paramSendHandler, ToServiceMsg paramToServiceMsg, BaseActionListener paramBaseActionListener)
  {
    String str = paramToServiceMsg.uin;
    byte[] arrayOfByte = QZoneWupUtils.getWupBuffer(str);
    sendWupRequest(paramSendHandler, paramToServiceMsg.serviceCmd, str, arrayOfByte, paramBaseActionListener);
  }
}
