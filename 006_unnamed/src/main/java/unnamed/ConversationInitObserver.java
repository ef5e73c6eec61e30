/*
 * Connects startup and account events to the Conversation. Init completion calls
 * onAccountAvailable, and a successful account switch calls onAccountChanged. A successful
 * recent-list load schedules a refresh while an activity is attached.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.QQInitObserver;
import com.tencent.qphone.base.util.QLog;

public class ConversationInitObserver extends QQInitObserver {

    final Conversation conversation;

    public ConversationInitObserver(Conversation conversation){
        super();

        this.conversation = conversation;
    }


    public void onInitComplete()
    {
        this.conversation.onAccountAvailable();
    }

    @Override
    public void onSetAccountResult(String uin, boolean paramBoolean)
    {
        if (QLog.isColorLevel()) {
            QLog.d("bgfg", 2, "onSetAccountResult+ " + paramBoolean);
        }
        // Both a non-null uin and a true flag are required before the Conversation is told the
        // account changed.
        if ((uin != null) && (paramBoolean)) {
            this.conversation.onAccountChanged();
        }
        // The superclass handler always runs, after the Conversation has been notified, even on
        // failure or a null uin.
        super.onSetAccountResult(uin, paramBoolean);
    }

    /**
     * Refreshes only on success, and only while the Conversation has an activity attached.
     */
    public void onRecentListFinished(boolean success) {
        if (success) {
            if (this.conversation.getActivity() != null) {
                if(QLog.isColorLevel()) QLog.i("reflesh_recentlist", 2, "from_onRecentListFin");
                this.conversation.scheduleRefresh();
            }
        }
    }
}
