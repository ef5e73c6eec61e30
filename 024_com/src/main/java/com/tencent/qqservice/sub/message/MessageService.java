/*
 * Owns one MessageCache and the sender and receiver built around it, and hands each MessageSvc
 * request to a fresh MessagePacket that uses both.
 */
package com.tencent.qqservice.sub.message;

import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.sc.app.SCApplication;

public class MessageService
{
  /**
   * Field initializers run in order before the constructor body, so the cache exists when the
   * sender and receiver are built.
   */
  public MessageCache messageCache = new MessageCache(this);
  public MessageFactorySender factorySender = new MessageFactorySender(this.messageCache);
  public MessageFactoryReceiver factoryReceiver = new MessageFactoryReceiver(this.messageCache);

  public MessageService(SCApplication paramMainService)
  {
      // Sets app directly rather than through setApp; the receiver needs it before any video
      // request is shown.
      factorySender.app = paramMainService;
      factoryReceiver.app = paramMainService;
  }

  public final void destroy() {
    // If the cache reports a different service, that one is torn down too.
    if (this.messageCache.getMessageService() != this) {
      this.messageCache.getMessageService().destroy();
    }
    this.messageCache = null;
    this.factorySender = null;
    this.factoryReceiver = null;
  }
  public final void send(ToServiceMsg paramToServiceMsg, SendHandler paramSendHandler) {
    // Commands that don't start with MessageSvc are dropped with no reply to the handler.
    if (paramToServiceMsg.serviceCmd.startsWith("MessageSvc")) {
      new MessagePacket(paramToServiceMsg, paramSendHandler, this.factorySender, this.factoryReceiver).sendRequest();
    }
  }
  /**
   * Builds a bare reply that matches the request's app id, request id, uin and command.
   */
  private static FromServiceMsg onSyncRespMsg(ToServiceMsg paramToServiceMsg) {
    return new FromServiceMsg(paramToServiceMsg.getAppId(), paramToServiceMsg.getRequestId(), paramToServiceMsg.getUin(), paramToServiceMsg.getServiceCmd());
  }

  private static String getSubServiceName() {
    return "MessageService";
  }

  private static int getVersion() {
    return 1;
  }
}
