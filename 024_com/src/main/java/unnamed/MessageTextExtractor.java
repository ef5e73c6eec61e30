/*
 * Pulls a plain string out of a message record by testing its concrete type in turn.
 */
package unnamed;

import com.tencent.mobileqq.data.MessageForArkApp;
import com.tencent.mobileqq.data.MessageForMixedMsg;
import com.tencent.mobileqq.data.MessageForReplyText;
import com.tencent.mobileqq.data.MessageForText;
import com.tencent.mobileqq.data.MessageRecord;

public class MessageTextExtractor
{
  /**
   * Text and reply messages return sb when it is non-null, otherwise msg. Mixed messages go
   * through getTextFromMixedMsg, and ark app messages give their jump URL. Any other type, and
   * null, yields an empty string.
   */
  public static String getTextContent(MessageRecord record)
  {
    if ((record instanceof MessageForText))
    {
      MessageForText textMessage = (MessageForText)record;
      if (textMessage.sb != null) {
        return textMessage.sb.toString();
      }
      return textMessage.msg;
    }
    if ((record instanceof MessageForMixedMsg)) {
      return String.valueOf(MessageForMixedMsg.getTextFromMixedMsg((MessageForMixedMsg)record));
    }
    if ((record instanceof MessageForReplyText))
    {
      MessageForReplyText replyMessage = (MessageForReplyText)record;
      if (replyMessage.sb != null) {
        return replyMessage.sb.toString();
      }
      return replyMessage.msg;
    }
    if ((record instanceof MessageForArkApp)) {
      return ((MessageForArkApp)record).getJumpUrl();
    }
    return "";
  }
}
