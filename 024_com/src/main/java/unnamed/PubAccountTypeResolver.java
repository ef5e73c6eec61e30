/*
 * Classifies a public account message by its PAMessage item list. A missing message, a null list
 * or an empty list gives 0. When the first item has a cover, one item gives 6 and several give 7,
 * and a first item without a cover gives 8.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForPubAccount;
import com.tencent.mobileqq.data.PAMessage;

/**
 * 处理 MessageForPubAccount 的类型判定：
 * 无条目时返回 0；首条目有封面时，单条返回 6、多条返回 7；否则返回 8。
 */
final class PubAccountTypeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        MessageForPubAccount pubAccount = (MessageForPubAccount) msg;
        int type = 0;
        PAMessage paMsg = pubAccount.mPAMessage;
        // The checks short-circuit in order, so get(0) below only runs on a non-empty list.
        if (paMsg != null && paMsg.items != null && paMsg.items.size() != 0) {
            // Only the first item's cover is inspected. For example, three items where only the
            // second has a cover yield 8.
            if (paMsg.items.get(0).cover != null) {
                if (paMsg.items.size() == 1) {
                    type = 6;
                } else {
                    paMsg.items.size();
                    type = 7;
                }
            } else {
                type = 8;
            }
        }
        return type;
    }
}
