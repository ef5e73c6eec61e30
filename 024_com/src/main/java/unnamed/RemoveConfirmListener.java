/*
 * Positive-button handler for the removal dialog raised from the full member list. It wraps the
 * chosen member's uin in a one-element list, asks the friend-list handler to remove it from this
 * troop, then shows a progress dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.app.FriendListHandler;

import java.util.ArrayList;

class RemoveConfirmListener implements DialogInterface.OnClickListener{
	
	final TroopMemberRemoveClickListener removeFlow;

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		 ArrayList members = new ArrayList();
	      members.add(removeFlow.member.uin);
	      // The uin is recorded on the activity before the request goes out.
	      removeFlow.adapter.activity.removingMemberUin = removeFlow.member.uin;
	      ((FriendListHandler)removeFlow.adapter.activity.app.getBusinessHandler(1)).removeTroopMembers(removeFlow.adapter.activity.troopUin, members);
	      // initProgressDialog runs first so that progressDialog is set up before show is called
	      // on it.
	      removeFlow.adapter.activity.initProgressDialog();
	      removeFlow.adapter.activity.progressDialog.show();
	}

	RemoveConfirmListener(TroopMemberRemoveClickListener removeFlow2) {
		removeFlow = removeFlow2;
	}

}
