/*
 * Click handler for a search row's remove view. It gates the removal flow on the activity's
 * canRemoveMember flag and on network availability, then opens a confirmation dialog whose buttons
 * get SearchConfirmListener and SearchCancelListener, each holding this listener for its member
 * and adapter.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

class SearchRemoveClickListener implements View.OnClickListener{
	
	final SearchResultAdapter	adapter;
	final TroopMemberListActivity.ATroopMember member;
	
	SearchRemoveClickListener(SearchResultAdapter adapter2, TroopMemberListActivity.ATroopMember member2) {
		adapter = adapter2;
		member = member2;
	}

	@Override
	public void onClick(View paramView) {
		// When canRemoveMember is false the click is ignored; with no network an alert is shown
		// instead of the dialog, so no removal request is sent offline.
		if (adapter.activity.canRemoveMember)
	        if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
	          adapter.activity.showAlert(adapter.activity.alertType, adapter.activity.getString(2131495300), adapter.activity.getString(2131496386));
	        else
	          DialogUtil.createCustomDialog(adapter.activity, 230).setMessage(2131495389).setPositiveButton(2131495304, new SearchConfirmListener(this)).setNegativeButton(2131495303, new SearchCancelListener(this)).show();
	}

}
