/*
 * Builds or updates the recent list shown by the Conversation. On the first run it creates a
 * RecentListAdapter over the friend manager's recent list, with click and long-click listeners
 * that receive this task, and attaches it to the list view. Later runs swap in the list from
 * _access$8900 and notify the adapter. Either way message 11340005 is re-posted 100 ms later. The
 * conversation_list view becomes visible once the adapter holds rows beyond headers and footers.
 */
package unnamed;

import android.view.View;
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

        FriendManager localFriendManager = (FriendManager) Conversation._access$8600(this.conversation).getManager("FRIEND_MANAGER");
        if (localFriendManager != null) {
            // A null adapter from _access$1800 marks the first run. Storing the new adapter
            // through _access$1802 sends later runs to the else branch.
            if (Conversation._access$1800(this.conversation) == null) {

                List localList = localFriendManager.getRecentList();

                Conversation._access$1802(this.conversation, new RecentListAdapter(this.conversation.getActivity(), Conversation._access$8700(this.conversation), null, R.layout.conversation_recent_item, localList, new RecentItemClickListener(this), new RecentItemLongClickListener(this)));

                Conversation._access$1800(this.conversation).setListView(Conversation._access$900(this.conversation));

                Conversation._access$900(this.conversation).setAdapter(Conversation._access$1800(this.conversation));
            } else {
                Conversation._access$1800(this.conversation).setRecentList(Conversation._access$8900(this.conversation));
                Conversation._access$1800(this.conversation).notifyDataSetChanged();
            }
            // Removing first keeps a single pending 11340005: repeated runs within 100 ms push it
            // back instead of stacking.
            this.conversation.mainHandler.removeMessages(11340005);
            this.conversation.mainHandler.sendEmptyMessageDelayed(11340005, 100L);
        }

        // Reached even when the friend manager is null; with no adapter set there are no rows to
        // count.
        if(Conversation._access$900(this.conversation).getAdapter() == null)return;
        // Real rows equal the adapter count minus headers and footers: 5 - 1 - 0 = 4 shows the
        // view. When the count is 0 the view's visibility is left as it was.
        if (Conversation._access$900(this.conversation).getAdapter().getCount() - Conversation._access$900(this.conversation).getHeaderViewsCount() - Conversation._access$900(this.conversation).getFooterViewsCount() != 0)
            this.conversation.findViewById(R.id.conversation_list).setVisibility(View.VISIBLE);
    }
}
