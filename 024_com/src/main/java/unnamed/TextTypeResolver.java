/*
 * Ranks text messages by checks in a fixed order: long text gives 63, want-gift 72, a non-null
 * locationUrl 10, a received message with vipBubbleID 100000 gives 9, and anything else 0. It
 * never returns -1.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForLongTextMsg;
import com.tencent.mobileqq.data.MessageForText;
import com.tencent.mobileqq.data.MessageForWantGiftMsg;

final class TextTypeResolver implements MessageTypeResolver {
    @Override
    public int resolveType(QQAppInterface app, ChatMessage message) {
        return message instanceof MessageForLongTextMsg ? 63 : (message instanceof MessageForWantGiftMsg ? 72 : (((MessageForText) message).locationUrl != null ? 10 : (message.vipBubbleID == 100000L && !message.isSend() ? 9 : 0)));
    }
}
