/*
 * Click handler for a remove view in the full member list. Nothing happens unless the activity's
 * canRemoveMember is set. Offline, it shows an alert. Otherwise it opens a confirmation dialog
 * wired to RemoveConfirmListener and RemoveCancelListener, which reach the member and adapter
 * through this listener.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

class TroopMemberRemoveClickListener implements View.OnClickListener{
	
	final TroopMemberAdapter adapter;
	final TroopMemberListActivity.ATroopMember member;

	TroopMemberRemoveClickListener(TroopMemberAdapter adapter2, TroopMemberListActivity.ATroopMember member2) {
		adapter = adapter2;
		member = member2;
	}

	@Override
	public void onClick(View paramView) {
		// Checking the network first means the confirm path, and so the removal request, is only
		// reached while a network is available.
		if (adapter.activity.canRemoveMember)
	        if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
	          adapter.activity.showAlert(adapter.activity.alertType, adapter.activity.getString(2131495300), adapter.activity.getString(2131496386));
	        else
	          DialogUtil.createCustomDialog(adapter.activity, 230).setMessage(2131495389).setPositiveButton(2131495304, new RemoveConfirmListener(this)).setNegativeButton(2131495303, new RemoveCancelListener(this)).show();
	}
	

}
