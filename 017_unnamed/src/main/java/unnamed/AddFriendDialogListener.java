/*
 * Positive-button handler for the confirmation dialog that MemberClickListener opens in edit mode.
 * It sends the tapped member's uin to FriendListHandler.manageTroopMembers for the activity's
 * troopUin, then refreshes the member list and shows the loading dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.app.FriendListHandler;

import java.util.ArrayList;

class AddFriendDialogListener
  implements DialogInterface.OnClickListener
{
  final MemberClickListener clickListener;

  AddFriendDialogListener(MemberClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // manageTroopMembers takes a list, so the single uin is wrapped in a one-element list.
    ArrayList uinList = new ArrayList();
    uinList.add(this.clickListener.member.uin);
    // The same uin is stored on the activity as addFriendUin.
    this.clickListener.adapter.activity.addFriendUin = this.clickListener.member.uin;
    ((FriendListHandler) TroopMemberListActivity._access$1000(this.clickListener.adapter.activity).getBusinessHandler(2)).manageTroopMembers(this.clickListener.adapter.activity.troopUin, uinList);
    this.clickListener.adapter.activity.refreshMembers();
    this.clickListener.adapter.activity.loadingDialog.show();
  }
}
