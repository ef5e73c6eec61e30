/*
 * Delegates to ChatItemFactory.resolveType. A -1 from it ends as type 0, since MessageForTroopFile
 * has no entry in the class table.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;

final class TroopFileTypeResolver implements MessageTypeResolver {
    @Override
    public int resolveType(QQAppInterface app, ChatMessage message) {
        int type = ChatItemFactory.resolveType(app, message);
        return type;
    }
}
