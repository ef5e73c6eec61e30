/*
 * Handles two FriendListObserver callbacks for TroopSeedActivity: creating a troop and editing a
 * troop location. Each closes the progress dialog, detaches progressBar through an activity
 * accessor, and shows a toast chosen by the outcome.
 */
package unnamed;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.ActionResp;
import com.tencent.mobileqq.app.proxy.TroopInfoProxy;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.widget.QQToast;

public class TroopSeedFriendObserver
  extends FriendListObserver
{
  final TroopSeedActivity activity;
  
  public TroopSeedFriendObserver(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  protected void onCreateTroopResp(boolean paramBoolean, ActionResp paramActionResp)
  {
    if (paramBoolean)
    {
      // On success the response data is a TroopInfo; its name is replaced by seedInfo.groupName
      // before it is stored in seedInfo and notifyDone is called.
      TroopInfo localTroopInfo = (TroopInfo)paramActionResp.data;
      localTroopInfo.troopname = this.activity.seedInfo.groupName;
      this.activity.seedInfo.setTroopInfo(localTroopInfo);
      QQToast.makeText(this.activity, this.activity.getString(2131495470), 0).show(this.activity.getTitleBarHeight());
      this.activity.dismissProgressDialog();
      this.activity.notifyDone();
    }
    else
    {
      this.activity.dismissProgressDialog();
      String str = TroopInfoProxy.getErrMessage(paramActionResp.result, this.activity);
      // When TroopInfoProxy gives no error message, a fixed string resource is shown instead.
      String message = str == null ? this.activity.getString(2131495469) : str;
      QQToast.makeText(this.activity, message, 0).show(this.activity.getTitleBarHeight());
    }
    // The detach runs on both the success and the failure path.
    TroopSeedActivity._access$700(this.activity).detach(this.activity.progressBar);
  }
  
  protected void onEditTroopLocationRet(long paramLong, int paramInt, boolean paramBoolean, String paramString)
  {
    this.activity.dismissProgressDialog();
    TroopSeedActivity._access$800(this.activity).detach(this.activity.progressBar);
    TroopSeedActivity._access$000(this.activity);
    // Code 0 means success: the toast depends on the boolean flag, and the activity finishes.
    if (paramInt == 0)
    {
      if (paramBoolean) {
        QQToast.makeText(this.activity, 2131495491, 0).show(this.activity.getTitleBarHeight());
      } else {
        QQToast.makeText(this.activity, 2131495489, 0).show(this.activity.getTitleBarHeight());
      }
      this.activity.finish();
    }
    else
    {
      // On failure, code 1002 gets its own message; otherwise the flag picks one of two. For
      // example, code 5 with flag false shows string 2131495490 and the activity stays open.
      String message = paramInt == 1002 ? this.activity.getString(2131495493) : paramBoolean ? this.activity.getString(2131495492) : this.activity.getString(2131495490);
      QQToast.makeText(this.activity, message, 0).show(this.activity.getTitleBarHeight());
    }
  }
}
