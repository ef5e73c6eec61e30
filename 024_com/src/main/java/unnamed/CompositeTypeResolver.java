/*
 * Adapts ChatItemFactory's static resolveType to the MessageTypeResolver interface, so the result
 * is exactly what that method returns for the same app and message.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;

/**
 * 将类型判定委托给 ChatItemFactory.resolveType。
 */
final class CompositeTypeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        return ChatItemFactory.resolveType(app, msg);
    }
}
