/*
 * Routes each result delivered to this listener back into the MessagePacket that issued the
 * request.
 */
package com.tencent.qqservice.sub.message;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;

public class MessageServiceActionListener extends BaseActionListener
{
  private MessagePacket packet;
  
  public MessageServiceActionListener(MessagePacket packet)
  {
    this.packet = packet;
  }
  
  @Override
  public void onActionResult(FromServiceMsg paramFromServiceMsg)
  {
    // PushGroupMsg and PushNotify (matched ignoring case) are handled by a fresh packet sharing
    // the original's request, sender and receiver. Every other command goes to the original
    // packet.
    if (("MessageSvc.PushGroupMsg".equalsIgnoreCase(paramFromServiceMsg.serviceCmd)) || ("MessageSvc.PushNotify".equalsIgnoreCase(paramFromServiceMsg.serviceCmd)))
    {
      MessagePacket localMessagePacket = new MessagePacket();
      localMessagePacket.request = packet.request;
      localMessagePacket.sender = packet.sender;
      localMessagePacket.receiver = packet.receiver;
      localMessagePacket.handleResponse(paramFromServiceMsg);
      return;
    }
    packet.handleResponse(paramFromServiceMsg);
  }
}
