/*
 * Runnable that builds or refreshes the recent-conversation list. It prepares the session, then on
 * the first run creates a RecentListAdapter with the click and long-click listeners and binds it
 * to the list view. On later runs it applies the current filter and redraws. In both cases it
 * reschedules message 11340005 and shows a view once real rows exist.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.adapter.RecentListAdapter;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.model.FriendManager;

import java.util.List;

public class RecentListRefresher implements Runnable {
  final Conversation conversation;

  public RecentListRefresher(Conversation conversation) {
    this.conversation = conversation;
  }

  public void run() {
    QQAppInterface qqai = conversation.qqAppInterface;
    conversation.prepareSession();
    FriendManager fm = (FriendManager) qqai
        .getManager("FRIEND_MANAGER");
    List recentList;
    // With no FriendManager, no adapter is created or updated, but the visibility check below
    // still runs.
    if (fm != null) {
      recentList = fm.getRecentList();
      // Only the first run builds the adapter from the fetched list; later runs reuse that
      // adapter.
      if (conversation.recentListAdapter == null) {
        conversation.recentListAdapter = new RecentListAdapter(
            conversation.getActivity(), 
            conversation.listMode,
            null,
            2130903581,
            recentList, 
            new RecentListItemClickListener(this),
            new RecentListItemLongClickListener(this));
        conversation.recentListAdapter.setListView(conversation.listView);
        conversation.recentListAdapter.setSelector(conversation.listSelector);
        conversation.listView.setAdapter(conversation.recentListAdapter);
      }else{
      conversation.recentListAdapter.setFilter(conversation.listFilter);
      conversation.recentListAdapter.notifyDataSetChanged();
      }
      // Any pending 11340005 is dropped first, so repeated refreshes give one message, 100 ms
      // after the last refresh.
      conversation.handler.removeMessages(11340005);
      conversation.handler.sendEmptyMessageDelayed(11340005, 100L);
    }
    
    // Show the view once the list holds items beyond its headers and footers
    if (conversation.listView.getListAdapter() != null && conversation.listView.getListAdapter().getCount()
        - conversation.listView.getHeaderCount() - conversation.listView.getFooterCount() != 0)
      conversation.findViewById(2131296944).setVisibility(0);
  }

}
