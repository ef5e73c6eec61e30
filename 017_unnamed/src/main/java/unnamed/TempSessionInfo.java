/*
 * Holds a temp session's friend type, group code and group uin, with a toString for log dumps.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

public class TempSessionInfo
{
  public static final int INVALID_FRIEND_TYPE = -1;
  public static final long INVALID_UIN = -1L;
  public int friendType;
  public long groupCode;
  public long groupUin;
  final MessageHandler messageHandler;

  /**
   * Fields start at 0, not at the INVALID constants, so callers that need -1 must set it.
   */
  public TempSessionInfo(MessageHandler paramMessageHandler)
  {
    this.messageHandler = paramMessageHandler;
  }

  @Override
  public String toString()
  {
    return "----dump tempSession info----friendType:" + this.friendType + ",groupCode:" + this.groupCode + ",groupUin:" + this.groupUin;
  }
}
