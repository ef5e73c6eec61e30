/*
 * Returns 59 when the message's senderuin equals the current account uin, and 60 otherwise.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;

/**
 * 根据发送者选择类型：当前账号是消息发送者时返回 59，否则返回 60。
 */
final class SenderTypeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        // equals is called on senderuin, so senderuin must not be null.
        if (msg.senderuin.equals(app.getCurrentAccountUin())) {
            return 59;
        } else {
            return 60;
        }
    }
}
