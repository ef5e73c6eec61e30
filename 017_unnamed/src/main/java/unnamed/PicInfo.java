/*
 * Holds a group picture's host and path bytes, built from either the MessageSvcPack or the
 * PushNotifyPack GPicInfo type.
 */
package unnamed;

import MessageSvcPack.GPicInfo;

import com.tencent.mobileqq.app.MessageHandler;

public class PicInfo
{
  final MessageHandler messageHandler;
  public byte[] host;
  public byte[] path;

  public PicInfo(MessageHandler paramMessageHandler, GPicInfo paramGPicInfo)
  {
    this.messageHandler = paramMessageHandler;
    // The arrays are assigned, not copied, so they share storage with the source object.
    this.host = paramGPicInfo.vHost;
    this.path = paramGPicInfo.vPath;
  }

  public PicInfo(MessageHandler paramMessageHandler, PushNotifyPack.GPicInfo paramGPicInfo)
  {
    this.messageHandler = paramMessageHandler;
    this.host = paramGPicInfo.vHost;
    this.path = paramGPicInfo.vPath;
  }
}
