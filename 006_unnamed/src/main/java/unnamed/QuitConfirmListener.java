/*
 * Positive-button listener for the quit confirmation: it asks FriendListHandler to delete the
 * clicked member from the troop, then refreshes the member list and shows the activity's dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.app.FriendListHandler;

import java.util.ArrayList;

class QuitConfirmListener
  implements DialogInterface.OnClickListener
{
  final TroopQuitClickListener clickListener;
  
  QuitConfirmListener(TroopQuitClickListener paramTroopQuitClickListener)
  {
    this.clickListener = paramTroopQuitClickListener;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // deleteTroopMembers takes a list, so the single memberUin is wrapped in a one-element list.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(this.clickListener.item.memberUin);
    // The activity records which member is being removed before the delete request is issued.
    this.clickListener.listenerOwner.activity.selectedUin = this.clickListener.item.memberUin;
    ((FriendListHandler)TroopMemberListActivity._access$1100(this.clickListener.listenerOwner.activity).getBusinessHandler(2)).deleteTroopMembers(this.clickListener.listenerOwner.activity.memberObserver, localArrayList);
    this.clickListener.listenerOwner.activity.refreshList();
    this.clickListener.listenerOwner.activity.dialog.show();
  }
}
