/*
 * Refreshes the recent list when a message arrives, but only while the list is idle. It records
 * the refresh time and clears the flag that message 1014 set. It wakes one thread waiting on the
 * _access$1200 lock and invalidates a view. It reloads recent data when delay mode is on, notifies
 * listeners of the refresh and refreshes the status line.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.qphone.base.util.QLog;

public class ConversationRefreshHandler extends Handler {
    final Conversation conversation;

    public ConversationRefreshHandler(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void handleMessage(Message message) {
        // The list counts as idle when _access$900 returns null or its scroll state is 0. A
        // message that arrives mid-scroll is dropped, not queued, so only a later message
        // refreshes the list.
        if (conversation._access$900(conversation) == null || conversation._access$900(conversation).getScrollState() == 0) {
            conversation._access$1102(conversation, System.currentTimeMillis());
            if (QLog.isColorLevel()) {
                QLog.i("Conversation", 2, "refleshRecentList");
            }
            conversation._access$802(conversation, false);
            Object waitLock = conversation._access$1200(conversation);
            // notify() needs the lock's monitor, so the call sits inside the synchronized block.
            // It wakes at most one waiting thread.
            synchronized (waitLock) {
                conversation._access$1200(conversation).notify();
            }
            if (conversation._access$1300(conversation) != null) {
                conversation._access$1300(conversation).invalidate();
            }
            if (AppSetting.useMsgRefleshDelayMode) {
                // With no executor, or a shut-down one, data loads directly on this thread.
                // Otherwise a ConversationRefreshTask is handed to the executor.
                if (conversation._access$1400(conversation) == null || conversation._access$1400(conversation).isShutdown()) {
                    conversation._access$1600(conversation).loadRecentData();
                } else {
                    conversation._access$1400(conversation).execute(new ConversationRefreshTask(this));
                }
            }
            conversation._access$1700(conversation).notifyListRefreshed();
            // Message 10001 is built but never sent; it is passed straight to refreshStatusInfo.
            Message msg = this.conversation.mainHandler.obtainMessage(10001, null);
            conversation.refreshStatusInfo(msg);
            // Passes false here, unlike the true that ConversationHandler passes for 10001.
            conversation._access$200(conversation, false);
        }
    }
}
