/*
 * Holds one C2C message's type and text together with the MessageHandler that built it, and
 * renders both for logs.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.util.Utils;

public class C2CMsgContent
{
  /**
   * Not set by the constructor, so it stays null until a caller assigns it.
   */
  public Object data;
  final MessageHandler messageHandler;
  public int msgType;
  public String content;

  public C2CMsgContent(MessageHandler paramMessageHandler, int paramInt, String paramString)
  {
    this.messageHandler = paramMessageHandler;
    this.msgType = paramInt;
    this.content = paramString;
  }

  @Override
  public String toString()
  {
    return "-----C2CMsgContent----  msgType:" + this.msgType + ",content:" + Utils.getLogColorContent(this.content);
  }
}
