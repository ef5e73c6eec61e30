package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.qphone.base.util.QLog;

public class ConversationScrollListener implements SlideDetectListView.OnScrollToTopListener {
    private final Conversation conversation;

    public ConversationScrollListener(Conversation conversation) {
        this.conversation = conversation;
    }

    /** The list went idle at its top: a refresh asked for while it scrolled runs now. */
    @Override
    public void onScrollToTop() {
        onScrollStateChanged(0);
    }

    public void onScrollStateChanged(int i) {
        if (QLog.isColorLevel()) {
            QLog.d("Conversation", 2, (new StringBuilder()).append("onScrollStateChange scrollState = ").append(i).toString());
        }
        // Refreshes only when scrolling reaches state 0, the state ConversationRefreshHandler also
        // requires, and the pendingRefresh flag is set.
        if (i == 0 && conversation.pendingRefresh) {
            if (QLog.isColorLevel()) {
                QLog.i("reflesh_recentlist", 2, "from_onScrollStateChange");
            }
            conversation.scheduleRefresh();
        }
        return;
    }

    /**
     * Refreshes only the banner, not the recent list.
     */
    public void refreshList() {
        conversation.updateBannerState((Message) null);
    }
}
