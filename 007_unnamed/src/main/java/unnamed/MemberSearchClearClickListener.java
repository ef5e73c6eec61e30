/*
 * Empties the activity's member search box on each click by setting searchInput's text to ""; the
 * listener keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

public class MemberSearchClearClickListener
  implements View.OnClickListener
{
  final OpenTroopMemberListActivity activity;
  
  public MemberSearchClearClickListener(OpenTroopMemberListActivity paramOpenTroopMemberListActivity)
  {
    this.activity = paramOpenTroopMemberListActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.searchInput.setText("");
  }
}
