package com.tencent.qqreadinjoy.protocol;

import android.content.Intent;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;

import java.util.Map;

import mqq.app.AppRuntime;
import mqq.app.MSFServlet;
import mqq.app.Packet;

public class ReadInJoyMSFServlet extends MSFServlet
{
  public void onReceive(Intent paramIntent, FromServiceMsg paramFromServiceMsg)
  {
    ToServiceMsg localToServiceMsg;
    if (paramIntent != null)
    {
      Class localClass1 = ToServiceMsg.class;
      localToServiceMsg = (ToServiceMsg)paramIntent.getParcelableExtra(localClass1.getSimpleName());
      Map localMap = paramFromServiceMsg.attributes;
      Class localClass2 = FromServiceMsg.class;
      localMap.put(localClass2.getSimpleName(), localToServiceMsg);
    }
    else
    {
      String str = paramFromServiceMsg.getUin();
      localToServiceMsg = new ToServiceMsg("", str, paramFromServiceMsg.getServiceCmd());
    }
    AppRuntime localAppRuntime = getAppRuntime();
    if ((localAppRuntime != null) && ((localAppRuntime instanceof ReadInJoyAppInterface)))
      ReadInJoyMSFService.getInstance().handleResponse(paramFromServiceMsg.isSuccess(), localToServiceMsg, paramFromServiceMsg, null);
  }

  public void onSend(Intent paramIntent, Packet paramPacket)
  {
    if (paramIntent != null)
    {
      Class localClass = ToServiceMsg.class;
      ToServiceMsg localToServiceMsg = (ToServiceMsg)paramIntent.getParcelableExtra(localClass.getSimpleName());
      if (localToServiceMsg != null)
      {
        paramPacket.setSSOCommand(localToServiceMsg.getServiceCmd());
        byte[] arrayOfByte = localToServiceMsg.getWupBuffer();
        paramPacket.putSendData(arrayOfByte);
        long l = localToServiceMsg.getTimeout();
        paramPacket.setTimeout(l);
        Map localMap = localToServiceMsg.getAttributes();
        paramPacket.setAttributes(localMap);
        if (!localToServiceMsg.isNeedCallback())
          paramPacket.setNoResponse();
      }
    }
  }
}
