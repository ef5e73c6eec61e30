/*
 * Logs the own PC online status and the suppdataline value reported by a status query, only when
 * color-level logging is on; nothing is stored and the conversation reference is not read.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.RegisterProxySvcPackObserver;
import com.tencent.qphone.base.util.QLog;

public class ConversationPcStatusObserver extends RegisterProxySvcPackObserver {
    final Conversation conversation;

    public ConversationPcStatusObserver(Conversation conversation) {
        super();
        this.conversation = conversation;
    }

    @Override
    protected void onSelfPcOnlineStatusUpdateByGet(final int status, final int suppdataline) {
        if (QLog.isColorLevel()) {
            QLog.d("zb", 2, new StringBuilder().append("onSelfPcOnlineStatusUpdateByGet status:").append(status).append("suppdataline:").append(
                    suppdataline).toString());
        }
    }
}
