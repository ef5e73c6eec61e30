/*
 * Ties list scrolling to refreshes: when scrolling stops (state 0) and the _access$100 flag is
 * set, the recent list refreshes, so a refresh held back during a scroll runs then. A refresh
 * request only redraws the banner.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.qphone.base.util.QLog;

public class ConversationScrollListener implements SlideDetectListView.OnScrollToTopListener {

    final Conversation conversation;

    public ConversationScrollListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void requestRefresh() {
        conversation.updateBanner((Message) null);
    }

    @Override
    public void onScrollStateChange(int scrollState) {
        if ((scrollState == 0) && (Conversation._access$100(conversation))) {
            QLog.i("reflesh_recentlist", "from_onScrollStateChange");
            conversation.refreshRecentList();
        }
    }
}
