/*
 * Runnable that redraws the conversation list through its adapter; nothing happens when the list's
 * adapter is not a BaseAdapter.
 */
package unnamed;

import android.widget.BaseAdapter;

class AdapterRefreshTask implements Runnable {
  final ConversationFriendObserver conversation;
  AdapterRefreshTask(ConversationFriendObserver c){
    conversation = c;
  }
  public void run() {
    if (conversation.conversation.listView.getListAdapter() instanceof BaseAdapter)
      ((BaseAdapter) conversation.conversation.listView.getListAdapter()).notifyDataSetChanged();
  }
}
