/*
 * Forwards each refresh event from RefreshObserver to the given TroopDiscussionTroop's refresh,
 * with no conditions.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.TroopDiscussionTroop;

public class TroopDiscussionRefreshListener
  extends RefreshObserver
{
  final TroopDiscussionTroop troopDiscussion;
  
  public TroopDiscussionRefreshListener(TroopDiscussionTroop paramTroopDiscussionTroop)
  {
    this.troopDiscussion = paramTroopDiscussionTroop;
  }
  
  @Override
  protected void onRefresh()
  {
    this.troopDiscussion.refresh();
  }
}
