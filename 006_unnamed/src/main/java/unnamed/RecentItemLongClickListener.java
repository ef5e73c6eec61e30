/*
 * Row long-click handler created by RecentListRefreshTask. It forwards to the Conversation's
 * itemLongClickListener, with the position from tag -3 and id 0.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.widget.AdapterView;

class RecentItemLongClickListener
  implements View.OnLongClickListener
{
  final RecentListRefreshTask task;

  RecentItemLongClickListener(RecentListRefreshTask paramRecentListRefreshTask)
  {
    this.task = paramRecentListRefreshTask;
  }

  @Override
  public boolean onLongClick(View paramView)
  {
    this.task.conversation.itemLongClickListener.onItemLongClick((AdapterView) task.conversation.recentListView, paramView, (Integer)paramView.getTag(-3), 0L);
    // Returning true marks the long click as consumed, so no plain click follows it.
    return true;
  }
}
