/*
 * Performs a deferred recent-list refresh for a Conversation and postpones itself while the
 * _access$200 view is scrolling. A refresh clears a flag via _access$102, wakes one thread waiting
 * on the _access$500 object, redraws the _access$600 view, calls onRefreshComplete on _access$700
 * and runs handleRecentListUpdate with a fresh 10001 message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.qphone.base.util.QLog;

public class ConversationRefreshHandler extends Handler {
    final Conversation conversation;

    public ConversationRefreshHandler(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void handleMessage(Message message) {
        // Refresh only while the list is idle; otherwise retry a second later
        if (Conversation._access$200(this.conversation) == null || Conversation._access$200(this.conversation).getScrollState() == 0) {
            QLog.i("Conversation", "refleshRecentList");
            Conversation._access$102(this.conversation, false);
            // notify must be called while holding that object's monitor, or Java throws
            // IllegalMonitorStateException.
            synchronized (Conversation._access$500(this.conversation)) {
                Conversation._access$500(this.conversation).notify();
            }
            if (Conversation._access$600(this.conversation) != null) {
                Conversation._access$600(this.conversation).invalidate();
            }
            Conversation._access$700(this.conversation).onRefreshComplete();
            message = this.conversation.uiHandler.obtainMessage(10001, null);
            this.conversation.handleRecentListUpdate(message);
            return;
        }
        this.conversation.refreshHandler.removeMessages(1);
        this.conversation.refreshHandler.sendEmptyMessageDelayed(1, 1000L);
    }
}
