/*
 * Global-layout listener for TroopSeedActivity that only writes a debug log line when color-level
 * logging is enabled; it changes no state.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.qphone.base.util.QLog;

public class WebLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final TroopSeedActivity activity;
  
  public WebLayoutListener(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  public void onGlobalLayout()
  {
    if (QLog.isColorLevel()) {
      QLog.d("TroopSeedActivity", 2, "onGlobalLayout");
    }
  }
}
