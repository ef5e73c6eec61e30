/*
 * Opens the troop profile page for the request's troopCode, built as AllInOne(troopCode, 4) and
 * launched through ProfileActivity.openTroopProfile from the held TroopRequestActivity.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.TroopRequestActivity;

public class TroopProfileClickListener
  implements View.OnClickListener
{
  final TroopRequestActivity activity;
  
  public TroopProfileClickListener(TroopRequestActivity paramTroopRequestActivity)
  {
    this.activity = paramTroopRequestActivity;
  }
  
  public void onClick(View paramView)
  {
    ProfileActivity.AllInOne localAllInOne = new ProfileActivity.AllInOne(this.activity.troopCode, 4);
    ProfileActivity.openTroopProfile(this.activity, localAllInOne);
  }
}
