/*
 * Sends mixed messages to item type 18, except msgtype -1036, which returns -1 and so ends as type
 * 0.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;

final class MixedMsgTypeResolver implements MessageTypeResolver {
    @Override
    public int resolveType(QQAppInterface app, ChatMessage message) {
        return message.msgtype != -1036 ? 18 : -1;
    }
}
