/*
 * Mutable record of a message's state, time and seq; the constructors set only the handler, so
 * callers fill the public fields afterwards.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

public class MsgStateInfo
{
  public int state;
  public long time;
  public short seq;
  final MessageHandler messageHandler;

  private MsgStateInfo(MessageHandler paramMessageHandler)
  {
    this.messageHandler = paramMessageHandler;
  }

  // Lets MessageHandler reach the private constructor.
  public MsgStateInfo(MessageHandler paramMessageHandler, ConstructorAccess paramConstructorAccess)
  {
    this(paramMessageHandler);
  }
}
