/*
 * Holds the host and path byte arrays of one group picture, stored by reference from either the
 * MessageSvcPack or the PushNotifyPack form of GPicInfo.
 */
package unnamed;

import MessageSvcPack.GPicInfo;

import com.tencent.mobileqq.app.MessageHandler;

public class PicInfo
{
  final MessageHandler messageHandler;
  public byte[] host;
  public byte[] path;

  public PicInfo(MessageHandler messageHandler, GPicInfo picInfo)
  {
    this.messageHandler = messageHandler;
    this.host = picInfo.vHost;
    this.path = picInfo.vPath;
  }

  public PicInfo(MessageHandler messageHandler, PushNotifyPack.GPicInfo picInfo)
  {
    this.messageHandler = messageHandler;
    this.host = picInfo.vHost;
    this.path = picInfo.vPath;
  }
}
