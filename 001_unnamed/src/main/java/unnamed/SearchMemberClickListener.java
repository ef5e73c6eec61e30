/*
 * Handles the action button of a discussion-mode row in MemberSearchAdapter; it passes the
 * activity and that row's member uin to TroopMemberListActivity.kickMemberOf.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;

class SearchMemberClickListener
  implements View.OnClickListener
{
  final MemberSearchAdapter owner;
  final TroopMemberListActivity$ATroopMember member;
  
  SearchMemberClickListener(MemberSearchAdapter paramMemberSearchAdapter, TroopMemberListActivity$ATroopMember paramATroopMember)
  {
    this.owner = paramMemberSearchAdapter;
    this.member = paramATroopMember;
  }
  
  @Override
  public void onClick(View paramView)
  {
    TroopMemberListActivity.kickMemberOf(this.owner.activity, this.member.uin);
  }
}
