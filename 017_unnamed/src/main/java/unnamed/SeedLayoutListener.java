/*
 * Global layout listener that only writes a debug line tagged "TroopSeedActivity" on each layout
 * pass of the observed view tree.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.qphone.base.util.QLog;

public class SeedLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final TroopSeedActivity activity;

  public SeedLayoutListener(TroopSeedActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout()
  {
    QLog.d("TroopSeedActivity", "onGlobalLayout");
  }
}
