/*
 * Handles the confirm button of the delete confirmation built by SearchInviteClickListener: it
 * asks the friend-list handler to remove that listener's member from the activity's troop, then
 * shows a progress dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.app.FriendListHandler;

import java.util.ArrayList;

class SearchInviteConfirmListener
  implements DialogInterface.OnClickListener
{
  final SearchInviteClickListener listener;
  
  SearchInviteConfirmListener(SearchInviteClickListener paramSearchInviteClickListener)
  {
    this.listener = paramSearchInviteClickListener;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // removeTroopMembers takes a list, so the single uin is wrapped in a one-element list.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(this.listener.member.uin);
    this.listener.owner.activity.pendingSearchKeyword = this.listener.member.uin;
    ((FriendListHandler)this.listener.owner.activity.app.getBusinessHandler(1)).removeTroopMembers(TroopMemberListActivity.getTroopUin(this.listener.owner.activity), localArrayList, null);
    // progressDialog_ is shown only after initProgressDialog has run.
    this.listener.owner.activity.initProgressDialog();
    this.listener.owner.activity.progressDialog_.show();
  }
}
