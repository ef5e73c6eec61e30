/*
 * Row click handler created by RecentListRefreshTask. It forwards to the Conversation's
 * itemClickListener, taking the position from the row's tag -3 and passing id 0.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.widget.AdapterView;

class RecentItemClickListener
  implements View.OnClickListener
{
  final RecentListRefreshTask task;

  RecentItemClickListener(RecentListRefreshTask paramRecentListRefreshTask)
  {
    this.task = paramRecentListRefreshTask;
  }

  @Override
  public void onClick(View paramView)
  {
    this.task.conversation.itemClickListener.onItemClick((AdapterView) task.conversation.recentListView, paramView, (Integer)paramView.getTag(-3), 0L);
  }
}
