/*
 * Performs the same reset as the tips reset task: it clears the current tip, hides tipsView and
 * restores tips when restoreNeeded is set. When showModeTip is set, it then picks tipText by
 * tipMode, shows it in tipsTextView and calls refreshTips. A pending tip is shown last.
 */
package unnamed;

import com.tencent.av.utils.TipsManager;
import com.tencent.qphone.base.util.QLog;

public class TipsUpdateRunnable
  implements Runnable
{
  final TipsManager manager;
  
  public TipsUpdateRunnable(TipsManager paramTipsManager)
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
    if (this.manager.showModeTip)
    {
      // Only modes 2 and 1 choose a string resource; any other mode keeps the previous tipText,
      // which is still shown.
      if (this.manager.tipMode == 2) {
        this.manager.tipText = this.manager.app.getApp().getString(2131362889);
      } else if (this.manager.tipMode == 1) {
        this.manager.tipText = this.manager.app.getApp().getString(2131362887);
      }
      this.manager.tipsTextView.setText(this.manager.tipText);
      this.manager.tipsTextView.setVisibility(0);
      this.manager.refreshTips(false, false);
    }
    // The pending tip is shown after the mode tip, and its flag is cleared only after showTip
    // runs.
    if (this.manager.pendingTip)
    {
      this.manager.showTip(this.manager.pendingTipType, true);
      this.manager.pendingTip = false;
    }
  }
}
