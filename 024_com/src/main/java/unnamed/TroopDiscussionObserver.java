/*
 * Turns troop events from the app into list updates on a TroopDiscussionTroop. Most callbacks call
 * its refresh only when their success flag is true. onTroopChanged instead reloads the list
 * adapter, if one exists, and a successful troop-list update schedules a runnable on the UI
 * handler 500 ms later rather than refreshing at once.
 */
package unnamed;

import com.tencent.mobileqq.activity.selectmember.TroopDiscussionTroop;
import com.tencent.mobileqq.activity.selectmember.TroopDiscussionTroop$MyTroopObserver$1;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class TroopDiscussionObserver
  extends TroopObserver
{
  public final TroopDiscussionTroop troopDiscussion;
  
  public TroopDiscussionObserver(TroopDiscussionTroop paramTroopDiscussionTroop)
  {
    this.troopDiscussion = paramTroopDiscussionTroop;
  }
  
  @Override
  protected void onUpdateTroopList(boolean paramBoolean)
  {
    if (QLog.isColorLevel()) {
      QLog.d("TroopDiscussionTroop", 2, "onUpdateTroopList " + paramBoolean);
    }
    if (paramBoolean) {
      // The runnable receives this observer and runs on the main thread once the 500 ms delay has
      // passed.
      ThreadManager.getUIHandler().postDelayed(new TroopDiscussionTroop$MyTroopObserver$1(this), 500L);
    }
  }
  
  @Override
  protected void onTroopInfoChanged(boolean paramBoolean1, long paramLong, int paramInt, TroopInfo paramTroopInfo)
  {
    if (paramBoolean1) {
      this.troopDiscussion.refresh();
    }
  }
  
  @Override
  protected void onTroopInfoUpdated(boolean paramBoolean, String paramString)
  {
    if (paramBoolean) {
      this.troopDiscussion.refresh();
    }
  }
  
  @Override
  protected void onTroopStatusChanged(boolean paramBoolean)
  {
    if (paramBoolean) {
      this.troopDiscussion.refresh();
    }
  }
  
  @Override
  protected void onTroopListUpdated(boolean paramBoolean, ArrayList<TroopInfo> paramArrayList)
  {
    if (paramBoolean) {
      this.troopDiscussion.refresh();
    }
  }
  
  @Override
  protected void onTroopManagerResult(int paramInt1, int paramInt2, String paramString)
  {
    // Refreshes only for operation codes 6, 2 or 9 with result 0; failures and other codes change
    // nothing.
    if (paramInt1 == 6)
    {
      if (paramInt2 == 0) {
        this.troopDiscussion.refresh();
      }
    }
    else if (paramInt1 == 2)
    {
      if (paramInt2 == 0) {
        this.troopDiscussion.refresh();
      }
    }
    else if ((paramInt1 == 9) && (paramInt2 == 0)) {
      this.troopDiscussion.refresh();
    }
  }
  
  @Override
  protected void onTroopChanged(String paramString1, String paramString2)
  {
    // Calls reload rather than refresh, and does nothing while the adapter is null; both string
    // arguments are unused.
    if (TroopDiscussionTroop.getListAdapter(this.troopDiscussion) != null) {
      TroopDiscussionTroop.getListAdapter(this.troopDiscussion).reload();
    }
  }
}
