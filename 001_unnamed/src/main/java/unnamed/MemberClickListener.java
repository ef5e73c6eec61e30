/*
 * Handles the action button of a discussion-mode row in MemberSectionAdapter; it passes the
 * activity and that row's member uin to TroopMemberListActivity.kickMemberOf.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.activity.TroopMemberListActivity$ATroopMember;

class MemberClickListener
  implements View.OnClickListener
{
  final MemberSectionAdapter owner;
  final TroopMemberListActivity$ATroopMember member;
  
  MemberClickListener(MemberSectionAdapter paramMemberSectionAdapter, TroopMemberListActivity$ATroopMember paramATroopMember)
  {
    this.owner = paramMemberSectionAdapter;
    this.member = paramATroopMember;
  }
  
  @Override
  public void onClick(View paramView)
  {
    TroopMemberListActivity.kickMemberOf(this.owner.activity, this.member.uin);
  }
}
