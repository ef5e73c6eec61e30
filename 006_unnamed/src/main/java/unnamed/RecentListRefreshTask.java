/*
 * Runnable that builds or updates the Conversation's recent list from FriendManager. The first run
 * creates the RecentListAdapter with the row click and long-click listeners and attaches it to
 * recentListView. Later runs swap in the current list and notify. Each run that has a manager also
 * reposts message 11340005 100 ms out, and view 2131296985 is shown when the list holds rows
 * besides headers and footers.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.adapter.RecentListAdapter;
import com.tencent.mobileqq.model.FriendManager;

import java.util.List;

public class RecentListRefreshTask implements Runnable {
    final Conversation conversation;

    public RecentListRefreshTask(Conversation conversation) {

        this.conversation = conversation;
    }

    @Override
    public void run() {

        FriendManager localFriendManager = (FriendManager) this.conversation.app.getManager("FRIEND_MANAGER");
        // With no FriendManager the adapter is left alone, but the row-count check below still
        // runs.
        if (localFriendManager != null) {
            if (this.conversation.recentListAdapter == null) {

                List localList = localFriendManager.getRecentList();

                // The click listeners are built with this task, which they use to reach the
                // Conversation.
                this.conversation.recentListAdapter = new RecentListAdapter(this.conversation.getActivity(), this.conversation.app, null, R.layout.conversation_recent_item, localList, new RecentItemClickListener(this), new RecentItemLongClickListener(this));

                this.conversation.recentListAdapter.setListView(this.conversation.recentListView);

                this.conversation.recentListView.setAdapter(this.conversation.recentListAdapter);
            } else {
                this.conversation.recentListAdapter.setRecentList(localFriendManager.getRecentList());
                this.conversation.recentListAdapter.notifyDataSetChanged();
            }
            // Dropping any pending copy first means runs closer than 100 ms apart lead to one
            // 11340005, about 100 ms after the last run.
            this.conversation.mainHandler.removeMessages(11340005);
            this.conversation.mainHandler.sendEmptyMessageDelayed(11340005, 100L);
        }

        if(this.conversation.recentListView.getAdapter() == null)return;
        // Data rows = adapter count minus headers and footers. For example, 12 items with 1 header
        // and 0 footers gives 11, so the view becomes visible (0). With no data rows, its
        // visibility is left unchanged.
        if (this.conversation.recentListView.getAdapter().getCount() - this.conversation.recentListView.getHeaderViewsCount() - this.conversation.recentListView.getFooterViewsCount() != 0)
            this.conversation.findViewById(2131296985).setVisibility(0);
    }
}
