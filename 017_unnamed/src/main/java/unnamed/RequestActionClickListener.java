/*
 * Handles the accept and reject buttons of a troop request screen. Without network support it only
 * shows a toast. Otherwise it shows the progress dialog and sends the matching accept or reject
 * call through the FriendListHandler, choosing by the activity's requestType and role. Join
 * requests (types -1020, 84, 35) are answered for joinerUin. Invite requests (types -1023, 87, 46)
 * are answered for inviterUin only when the role is 1 or 4. Before each call the uin is added to a
 * static set on MessageHandler.
 */
package unnamed;

import com.tencent.mobileqq.R;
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

  public RequestActionClickListener(TroopRequestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (!NetworkUtil.isNetSupport(this.activity))
    {
      QQToast.makeText(this.activity, this.activity.getString(R.string.troop_file_delete), 0).show(this.activity.getTitleBarHeight());
    }
    else
    {
      // Business handler 2 is cast to FriendListHandler, which sends every accept and reject call
      // below.
      FriendListHandler handler = (FriendListHandler) TroopRequestActivity._access$200(this.activity).getBusinessHandler(2);
      // The dialog is shown before the button is identified, so it also appears for a view that is
      // neither button.
      this.activity.dialog.show();
      if (view == this.activity.acceptButton)
      {
        // Remind settings are set up for the troop only when FriendManager has no troop info for
        // it yet.
        if (((FriendManager) TroopRequestActivity._access$300(this.activity).getManager("FRIEND_MANAGER")).getTroopInfo(this.activity.troopUin) == null)
          TroopRemindSettingManager.getInstance().initRemindSetting(this.activity.troopUin, TroopRequestActivity._access$400(this.activity));
        // For a requestType that matches neither list, or an invite when the role is not 1 or 4,
        // no call is made.
        if (this.activity.requestType != -1020 && this.activity.requestType != 84 && this.activity.requestType != 35)
        {
          if ((this.activity.requestType == -1023 || this.activity.requestType == 87 || this.activity.requestType == 46) && (this.activity.role == 1 || this.activity.role == 4))
          {
            // The inviter is recorded in the static member-join set before the accept call.
            MessageHandler.systemMemberJoinTroopRequestSet.add(this.activity.inviterUin);
            handler.acceptInviteRequest(this.activity.troopUin, this.activity.inviterUin, this.activity.requestSeq, "", this.activity.extra, this.activity.source);
            this.activity.setLoading(false);
          }
        }
        else
        {
          // The joiner is recorded in the static join set before the accept call.
          MessageHandler.systemJoinTroopRequestSet.add(this.activity.joinerUin);
          handler.acceptJoinRequest(this.activity.troopUin, this.activity.joinerUin, this.activity.requestSeq, "", this.activity.extra, this.activity.source);
          this.activity.setLoading(false);
        }
      }
      else if (view == this.activity.rejectButton)
      {
        // Uses the same type and role split as the accept branch, but calls the reject methods.
        if (this.activity.requestType != -1020 && this.activity.requestType != 84 && this.activity.requestType != 35)
        {
          if ((this.activity.requestType == -1023 || this.activity.requestType == 87 || this.activity.requestType == 46) && (this.activity.role == 1 || this.activity.role == 4))
          {
            MessageHandler.systemMemberJoinTroopRequestSet.add(this.activity.inviterUin);
            handler.rejectInviteRequest(this.activity.troopUin, this.activity.inviterUin, this.activity.requestSeq, "", this.activity.extra, this.activity.source);
            this.activity.setLoading(false);
          }
        }
        else
        {
          MessageHandler.systemJoinTroopRequestSet.add(this.activity.joinerUin);
          handler.rejectJoinRequest(this.activity.troopUin, this.activity.joinerUin, this.activity.requestSeq, "", this.activity.extra, this.activity.source);
          this.activity.setLoading(false);
        }
      }
    }
  }
}
