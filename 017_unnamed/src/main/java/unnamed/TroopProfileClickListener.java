/*
 * Opens the troop's profile page from the activity, passing openTroopProfile an AllInOne built
 * from troopUin with source value 4.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.TroopRequestActivity;

public class TroopProfileClickListener
  implements View.OnClickListener
{
  final TroopRequestActivity activity;

  public TroopProfileClickListener(TroopRequestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(this.activity.troopUin, 4);
    ProfileActivity.openTroopProfile(this.activity, allInOne);
  }
}
