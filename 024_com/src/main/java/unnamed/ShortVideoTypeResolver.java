/*
 * Picks the item type for the four video classes sharing this resolver. Light video is 103, and
 * any other message is cast to MessageForShortVideo and chosen by busiType; it never returns -1.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForLightVideo;
import com.tencent.mobileqq.data.MessageForShortVideo;

final class ShortVideoTypeResolver implements MessageTypeResolver {
    @Override
    public int resolveType(QQAppInterface app, ChatMessage message) {
        int msgItemType;
        if (message instanceof MessageForLightVideo) {
            msgItemType = 103;
        } else {
            // A message that is not light video must be a MessageForShortVideo or this cast
            // throws. busiType 1 gives 38, and any unlisted value, such as 0, gives 29.
            switch (((MessageForShortVideo) message).busiType) {
                case 1:
                    msgItemType = 38;
                    break;
                case 2:
                    msgItemType = 46;
                    break;
                case 1007:
                    msgItemType = 40;
                    break;
                case 1008:
                    msgItemType = 41;
                    break;
                default:
                    msgItemType = 29;
                    break;
            }
        }
        return msgItemType;
    }
}
