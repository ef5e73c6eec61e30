/*
 * Picks the view type for a BabyQ reply message from its reply card list. A list holding at least
 * one card gives 82, and any other list gives 83.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForArkBabyqReply;

/**
 * 处理 MessageForArkBabyqReply 的类型判定：有回复卡片时返回 82，否则返回 83。
 */
final class ArkBabyqReplyTypeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        MessageForArkBabyqReply msgArkBabyqReply = (MessageForArkBabyqReply) msg;
        // A null list and an empty list are treated alike, and the short-circuit keeps size() from
        // being called on null.
        if (msgArkBabyqReply.mArkBabyqReplyCardList == null
                || msgArkBabyqReply.mArkBabyqReplyCardList.size() <= 0) {
            return 83;
        } else {
            return 82;
        }
    }
}
