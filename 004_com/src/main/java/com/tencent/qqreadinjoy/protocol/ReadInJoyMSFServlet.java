/*
 * Connects ReadInJoy requests to MSF transport. onSend copies a ToServiceMsg from the intent's
 * extras, stored under that class's simple name, into the outgoing Packet. onReceive pairs each
 * FromServiceMsg reply with its request and hands both to the ReadInJoyMSFService singleton.
 */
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
  public void onReceive(Intent request, FromServiceMsg response)
  {
    ToServiceMsg toServiceMsg;
    if (request != null)
    {
      Class requestClass = ToServiceMsg.class;
      toServiceMsg = (ToServiceMsg)request.getParcelableExtra(requestClass.getSimpleName());
      Map attributes = response.attributes;
      Class responseClass = FromServiceMsg.class;
      // Attaches the originating request to the response's attributes, keyed by FromServiceMsg's
      // simple name, so handlers can find it.
      attributes.put(responseClass.getSimpleName(), toServiceMsg);
    }
    else
    {
      // With no intent, a request is rebuilt from the response's uin and command, with an empty
      // first argument.
      String uin = response.getUin();
      toServiceMsg = new ToServiceMsg("", uin, response.getServiceCmd());
    }
    AppRuntime runtime = getAppRuntime();
    // Responses are only dispatched when the runtime is a ReadInJoyAppInterface; otherwise they
    // are dropped.
    if ((runtime != null) && ((runtime instanceof ReadInJoyAppInterface)))
      ReadInJoyMSFService.getInstance().handleResponse(response.isSuccess(), toServiceMsg, response, null);
  }

  public void onSend(Intent request, Packet packet)
  {
    if (request != null)
    {
      Class requestClass = ToServiceMsg.class;
      ToServiceMsg toServiceMsg = (ToServiceMsg)request.getParcelableExtra(requestClass.getSimpleName());
      if (toServiceMsg != null)
      {
        packet.setSSOCommand(toServiceMsg.getServiceCmd());
        byte[] body = toServiceMsg.getWupBuffer();
        packet.putSendData(body);
        long timeout = toServiceMsg.getTimeout();
        packet.setTimeout(timeout);
        Map attributes = toServiceMsg.getAttributes();
        packet.setAttributes(attributes);
        // Requests that need no callback mark the packet as expecting no response.
        if (!toServiceMsg.isNeedCallback())
          packet.setNoResponse();
      }
    }
  }
}
