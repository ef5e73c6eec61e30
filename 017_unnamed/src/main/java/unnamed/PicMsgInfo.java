/*
 * Holds a picture message's time, sequence, uid and type; construction sets only the handler, so
 * callers fill the public fields.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

public class PicMsgInfo
{
  public long msgTime;
  public long msgSeq;
  public long msgUid;
  public short msgType;
  final MessageHandler messageHandler;

  private PicMsgInfo(MessageHandler paramMessageHandler)
  {
    this.messageHandler = paramMessageHandler;
  }

  // Lets MessageHandler reach the private constructor.
  public PicMsgInfo(MessageHandler paramMessageHandler, ConstructorAccess paramConstructorAccess)
  {
    this(paramMessageHandler);
  }
}
