/*
 * Chooses the view type directly from the message's msgtype code. -3016 gives 93, and any other
 * code gives 15.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;

/**
 * 直接用 msgtype 数字码决定类型：msgtype 为 -3016 时返回 93，否则返回 15。
 */
final class MsgTypeCodeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        if (msg.msgtype == -3016) {
            return 93;
        } else {
            return 15;
        }
    }
}
