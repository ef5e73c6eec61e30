/*
 * Gives type 32 when WalletMessageUtil.isWalletMessage accepts the message and 90 otherwise, so
 * wallet messages never fall back to the class table.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForQQWalletMsg;

final class WalletMsgTypeResolver implements MessageTypeResolver {
    @Override
    public int resolveType(QQAppInterface app, ChatMessage message) {
        return WalletMessageUtil.isWalletMessage((MessageForQQWalletMsg) message) ? 32 : 90;
    }
}
