/*
 * Positive-button handler for the removal dialog raised from search results. It sends a
 * one-element list holding the chosen member's uin to the friend-list handler's removeTroopMembers
 * for this troop, then shows a progress dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.app.FriendListHandler;

import java.util.ArrayList;

class SearchConfirmListener implements DialogInterface.OnClickListener{
	
	final SearchRemoveClickListener removeFlow;

	SearchConfirmListener(SearchRemoveClickListener removeFlow2) {
		removeFlow = removeFlow2;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		 ArrayList members = new ArrayList();
			      members.add(removeFlow.member.uin);
			      // The uin is recorded on the activity before the removal request is sent.
			      removeFlow.adapter.activity.removingMemberUin = removeFlow.member.uin;
			      ((FriendListHandler)removeFlow.adapter.activity.app.getBusinessHandler(1)).removeTroopMembers(removeFlow.adapter.activity.troopUin, members);
			      removeFlow.adapter.activity.initProgressDialog();
			      removeFlow.adapter.activity.progressDialog.show();
	}

}
