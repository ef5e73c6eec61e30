/*
 * Picks the view type by message direction. It returns 48 when msg.isSend() is true and 49 for a
 * received message.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;

/**
 * 根据消息方向选择类型：发出的消息返回 48，接收的消息返回 49。
 */
final class OutgoingTypeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        if (msg.isSend()) {
            return 48;
        } else {
            return 49;
        }
    }
}
