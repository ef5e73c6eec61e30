/*
 * Click handler for a row's delete button in the troop member list; a click calls the activity's
 * deleteMember with the uin of the member captured at construction.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

class TroopMemberAddClickListener implements View.OnClickListener{
	
	final TroopMemberAdapter adapter;
	final TroopMemberListActivity.ATroopMember member;
	
	@Override
	public void onClick(View paramView) {
	    adapter.activity.deleteMember(member.uin);
	}
	
	TroopMemberAddClickListener(TroopMemberAdapter adapter2, TroopMemberListActivity.ATroopMember member2) {
		adapter = adapter2;
		member = member2;
	}

}
