/*
 * Refreshes the list adapter of a TroopDiscussionTroop when a cache reports initialization code 2,
 * ignoring every other code.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.TroopDiscussionTroop;
import com.tencent.qphone.base.util.QLog;

public class TroopDiscussionCacheListener extends CacheInitObserver
{
  final TroopDiscussionTroop troopDiscussion;
  
  public TroopDiscussionCacheListener(TroopDiscussionTroop paramTroopDiscussionTroop)
  {
    this.troopDiscussion = paramTroopDiscussionTroop;
  }
  
  @Override
  protected void onCacheInited(int paramInt)
  {
    switch (paramInt)
    {
    case 2:
      if (QLog.isColorLevel()) {
        QLog.d("TroopDiscussionTroop", 2, "onCacheInited " + paramInt);
      }
      // The refresh is skipped while the adapter is null, and the log line is written only at
      // color level.
      if (TroopDiscussionTroop.getListAdapter(this.troopDiscussion) != null) {
        TroopDiscussionTroop.getListAdapter(this.troopDiscussion).refresh();
      }
      break;
    default:
      break;
    }
  }
}
