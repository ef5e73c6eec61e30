/*
 * Handles the reply to a troop creation request. On success it renames the returned info to the
 * seed's name, saves it, shows a toast and refreshes the view. On failure it shows the server's
 * error text or a default string. In both cases the progress dialog closes and the troop info is
 * refreshed.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.ActionResp;
import com.tencent.mobileqq.app.proxy.TroopInfoProxy;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.widget.QQToast;

public class TroopSeedFriendListObserver
  extends FriendListObserver
{
  final TroopSeedActivity activity;
  
  public TroopSeedFriendListObserver(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  protected void onCreateTroopResp(boolean paramBoolean, ActionResp paramActionResp)
  {
    if (paramBoolean)
    {
      TroopInfo localTroopInfo = (TroopInfo)paramActionResp.data;
      // The returned record takes the name held in seedInfo before it is saved, replacing the name
      // the reply carried.
      localTroopInfo.troopname = this.activity.seedInfo.name;
      this.activity.seedInfo.saveTroopInfo(localTroopInfo);
      QQToast.makeText(this.activity, this.activity.getString(2131495076), 0).showWithOffset(this.activity.getTitleBarHeight());
      this.activity.dismissProgress();
      this.activity.refreshView();
    }
    else
    {
      this.activity.dismissProgress();
      String localErrMessage = TroopInfoProxy.getErrMessage(paramActionResp.errorCode, this.activity);
      String localObject = localErrMessage;
      // Falls back to a fixed string when the error code has no message.
      if (localErrMessage == null) {
        localObject = this.activity.getString(2131495075);
      }
      QQToast.makeText(this.activity, localObject, 0).showWithOffset(this.activity.getTitleBarHeight());
    }
    this.activity.troopHandler.refreshTroopInfo(this.activity.troopUin);
  }
}
