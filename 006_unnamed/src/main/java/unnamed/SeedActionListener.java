/*
 * Action-sheet button listener for TroopSeedActivity: any button first calls _access$000 on the
 * activity, and only button index 0 then calls requestTroopData(null, true).
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.widget.ActionSheet;

public class SeedActionListener
  implements ActionSheet.OnButtonClickListener
{
  final TroopSeedActivity activity;
  
  public SeedActionListener(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  public void OnClick(View paramView, int paramInt)
  {
    TroopSeedActivity._access$000(this.activity);
    if (paramInt == 0) {
      this.activity.requestTroopData(null, true);
    }
  }
}
