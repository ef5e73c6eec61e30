/*
 * Handles the accept and refuse buttons of TroopRequestActivity. After a network check, it shows
 * the activity's dialog and tells the buttons apart by comparing the clicked view with _access$500
 * (accept calls) and _access$900 (refuse calls). It then picks the FriendListHandler call from
 * requestType and requestSource. Each branch first records a uin in a MessageHandler static set,
 * then sends troopCode, token, an empty string, sourceId and requestSeq, and calls
 * setRequestHandled(false).
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.managers.TroopRemindSettingManager;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;

public class RequestActionClickListener
  implements View.OnClickListener
{
  final TroopRequestActivity activity;
  
  public RequestActionClickListener(TroopRequestActivity paramTroopRequestActivity)
  {
    this.activity = paramTroopRequestActivity;
  }
  
  public void onClick(View paramView)
  {
    // When offline, only a toast is shown: no dialog and no request.
    if (!NetworkUtil.isNetSupport(this.activity))
    {
      QQToast.makeText(this.activity, this.activity.getString(2131493940), 0).show(this.activity.getTitleBarHeight());
      return;
    }
    // Business handler 2 is cast to FriendListHandler, and every request below goes through it.
    FriendListHandler localFriendListHandler = (FriendListHandler)TroopRequestActivity._access$400(this.activity).getBusinessHandler(2);
    // The dialog is shown before any branch is chosen.
    this.activity.dialog.show();
    if (paramView == TroopRequestActivity._access$500(this.activity))
    {
      // the troop is not known locally yet, so give it a remind setting
      if (((FriendManager)TroopRequestActivity._access$600(this.activity).getManager("FRIEND_MANAGER")).findTroopInfo(this.activity.troopCode) == null) {
        TroopRemindSettingManager.getInstance().initTroopRemindSetting(this.activity.troopCode, TroopRequestActivity._access$700(this.activity));
      }
      // Types -1020, 84 and 35 take the join path whatever requestSource is: the _access$100 uin
      // goes into systemJoinTroopRequestSet and acceptJoinRequest is sent.
      if ((this.activity.requestType == -1020) || (this.activity.requestType == 84) || (this.activity.requestType == 35))
      {
        MessageHandler.systemJoinTroopRequestSet.add(TroopRequestActivity._access$100(this.activity));
        localFriendListHandler.acceptJoinRequest(this.activity.troopCode, TroopRequestActivity._access$100(this.activity), this.activity.token, "", this.activity.sourceId, this.activity.requestSeq);
        this.activity.setRequestHandled(false);
        return;
      }
      // Types -1023, 87 and 46 with source 1 or 4 take the invite path, keyed by the _access$800
      // uin in systemMemberJoinTroopRequestSet.
      if (((this.activity.requestType == -1023) || (this.activity.requestType == 87) || (this.activity.requestType == 46)) && ((this.activity.requestSource == 1) || (this.activity.requestSource == 4)))
      {
        MessageHandler.systemMemberJoinTroopRequestSet.add(TroopRequestActivity._access$800(this.activity));
        localFriendListHandler.acceptInviteRequest(this.activity.troopCode, TroopRequestActivity._access$800(this.activity), this.activity.token, "", this.activity.sourceId, this.activity.requestSeq);
        this.activity.setRequestHandled(false);
        return;
      }
      // The same types with source 5 use the join path with the _access$100 uin, and any other
      // source sends nothing. Example: type 87 with source 5 calls acceptJoinRequest.
      if (((this.activity.requestType == -1023) || (this.activity.requestType == 87) || (this.activity.requestType == 46)) && (this.activity.requestSource == 5))
      {
        MessageHandler.systemJoinTroopRequestSet.add(TroopRequestActivity._access$100(this.activity));
        localFriendListHandler.acceptJoinRequest(this.activity.troopCode, TroopRequestActivity._access$100(this.activity), this.activity.token, "", this.activity.sourceId, this.activity.requestSeq);
        this.activity.setRequestHandled(false);
      }
    }
    else if (paramView == TroopRequestActivity._access$900(this.activity))
    {
      // The refuse branch mirrors the accept branch case by case, calling refuseJoinRequest or
      // refuseInviteRequest instead.
      if ((this.activity.requestType == -1020) || (this.activity.requestType == 84) || (this.activity.requestType == 35))
      {
        MessageHandler.systemJoinTroopRequestSet.add(TroopRequestActivity._access$100(this.activity));
        localFriendListHandler.refuseJoinRequest(this.activity.troopCode, TroopRequestActivity._access$100(this.activity), this.activity.token, "", this.activity.sourceId, this.activity.requestSeq);
        this.activity.setRequestHandled(false);
        return;
      }
      if (((this.activity.requestType == -1023) || (this.activity.requestType == 87) || (this.activity.requestType == 46)) && ((this.activity.requestSource == 1) || (this.activity.requestSource == 4)))
      {
        MessageHandler.systemMemberJoinTroopRequestSet.add(TroopRequestActivity._access$800(this.activity));
        localFriendListHandler.refuseInviteRequest(this.activity.troopCode, TroopRequestActivity._access$800(this.activity), this.activity.token, "", this.activity.sourceId, this.activity.requestSeq);
        this.activity.setRequestHandled(false);
        return;
      }
      if (((this.activity.requestType == -1023) || (this.activity.requestType == 87) || (this.activity.requestType == 46)) && (this.activity.requestSource == 5))
      {
        MessageHandler.systemJoinTroopRequestSet.add(TroopRequestActivity._access$100(this.activity));
        localFriendListHandler.refuseJoinRequest(this.activity.troopCode, TroopRequestActivity._access$100(this.activity), this.activity.token, "", this.activity.sourceId, this.activity.requestSeq);
        this.activity.setRequestHandled(false);
        return;
      }
    }
  }
}
