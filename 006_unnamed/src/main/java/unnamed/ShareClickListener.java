/*
 * Click listener whose only action is to call showShareSheet on the TroopSeedActivity it holds,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopSeedActivity;

public class ShareClickListener
  implements View.OnClickListener
{
  final TroopSeedActivity activity;
  
  public ShareClickListener(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  public void onClick(View paramView)
  {
    this.activity.showShareSheet();
  }
}
