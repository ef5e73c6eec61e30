/*
 * Clears the current tip, hides tipsView, restores tips when restoreNeeded is set, and then shows
 * any tip queued in pendingTipType.
 */
package unnamed;

import com.tencent.av.utils.TipsManager;
import com.tencent.qphone.base.util.QLog;

public class TipsResetRunnable
  implements Runnable
{
  final TipsManager manager;
  
  public TipsResetRunnable(TipsManager paramTipsManager)
  {
    this.manager = paramTipsManager;
  }
  
  @Override
  public void run()
  {
    if (QLog.isColorLevel()) {
      QLog.d("TipsManager", 2, "tipsRunnable");
    }
    this.manager.clearTips();
    if (this.manager.tipsView != null) {
      this.manager.tipsView.setVisibility(8);
    }
    if (this.manager.restoreNeeded) {
      this.manager.restoreTips();
    }
    if (this.manager.pendingTip)
    {
      this.manager.showTip(this.manager.pendingTipType, true);
      // The flag is cleared only after showTip returns, so the queued tip is shown once per run.
      this.manager.pendingTip = false;
    }
  }
}
