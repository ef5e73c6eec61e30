/*
 * Click handler for a search-result row's delete button; a click calls the activity's deleteMember
 * with the uin of the member captured when the row was bound.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

class SearchAddClickListener implements View.OnClickListener{

	final SearchResultAdapter	adapter;
	final TroopMemberListActivity.ATroopMember member;

	@Override
	public void onClick(View paramView) {
		adapter.activity.deleteMember(member.uin);
	}

	SearchAddClickListener(SearchResultAdapter adapter2,TroopMemberListActivity.ATroopMember member2) {
		adapter = adapter2;
		member = member2;
	}

}
