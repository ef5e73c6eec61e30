/*
 * Chooses the view type for an Ark app message by parsing its config string and checking the type
 * field. "multiple" gives 112, "card" gives 81, and anything else, including a missing type, gives
 * 47.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ArkAppMessage;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForArkApp;

/**
 * 处理 MessageForArkApp 的类型判定：config.type 为 "multiple" 时返回 112，
 * 为 "card" 时返回 81，否则返回 47。
 */
final class ArkAppTypeResolver implements MessageTypeResolver {

    @Override
    public int resolveType(QQAppInterface app, ChatMessage msg) {
        // The cast requires a MessageForArkApp; any other ChatMessage throws ClassCastException.
        MessageForArkApp msgForArkApp = (MessageForArkApp) msg;
        ArkAppMessage.Config config = new ArkAppMessage.Config();
        config.fromString(msgForArkApp.ark_app_message.config);
        // Each branch checks for null first, so an absent type falls through to 47 instead of
        // throwing.
        if (config.type != null && config.type.equals("multiple")) {
            return 112;
        } else if (config.type != null && config.type.equals("card")) {
            return 81;
        } else {
            return 47;
        }
    }
}
