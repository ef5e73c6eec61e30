/*
 * Click listener that opens the signed-in account's own profile card, building the profile request
 * from the current account uin and its nickname.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

public class MemberProfileClickListener
  implements View.OnClickListener
{
  final OpenTroopMemberListActivity activity;
  
  public MemberProfileClickListener(OpenTroopMemberListActivity paramOpenTroopMemberListActivity)
  {
    this.activity = paramOpenTroopMemberListActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    ProfileActivity.AllInOne localAllInOne = new ProfileActivity.AllInOne(this.activity.app.getCurrentAccountUin(), 0);
    localAllInOne.nickname = this.activity.app.getNickname(this.activity.app.getCurrentAccountUin());
    // Entry and sub-source types are passed to the profile screen as fixed values.
    localAllInOne.entryType = 3;
    localAllInOne.subSourceType = 4;
    ProfileActivity.openProfileCard(this.activity, localAllInOne);
  }
}
