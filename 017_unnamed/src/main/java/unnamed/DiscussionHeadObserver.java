/*
 * Refreshes the discussion member list when a custom head image is reported, whether or not the
 * update succeeded.
 */
package unnamed;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.Card;

public class DiscussionHeadObserver extends FriendListObserver
{
  final DiscussionMemberActivity activity;

  public DiscussionHeadObserver(DiscussionMemberActivity activity)
  {
    this.activity = activity;
  }

  protected void onUpdateCustomHead(boolean paramBoolean, Card paramCard)
  {
    // The refresh is skipped while the adapter is null, so callbacks that arrive before the list
    // exists are harmless.
    if (this.activity.adapter != null)
      this.activity.adapter.notifyDataSetChanged();
  }
}
