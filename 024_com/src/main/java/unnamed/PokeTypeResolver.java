/*
 * Gives poke messages view type 62. The exception is an interactType of 126 whose minVersion
 * LibPopoService does not support, which yields 0.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForPoke;

/**
 * 处理 MessageForPoke 的类型判定：interactType 为 126 且 minVersion 不受支持时返回 0，否则返回 62。
 */
final class PokeTypeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        MessageForPoke msgForPoke = (MessageForPoke) msg;
        int pokeItemSrcType = msgForPoke.interactType;
        // Only type 126 consults the version check. For example, interactType 1 returns 62 without
        // reading minVersion.
        if (pokeItemSrcType == 126) {
            long minPokeVersion = msgForPoke.minVersion;
            if (!LibPopoService.isVersionSupport(minPokeVersion)) {
                return 0;
            } else {
                return 62;
            }
        } else {
            return 62;
        }
    }
}
