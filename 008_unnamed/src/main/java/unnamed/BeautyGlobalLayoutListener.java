/*
 * Global layout listener that positions the settings UI's tip once, after the seek bar has a real
 * width. It clears pendingLayout before calling updateTipPosition with the current progress, so
 * later layout passes skip the tip until the flag is set again.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.mobileqq.nearbyvideochat.ui.BeautySettingUi;

public class BeautyGlobalLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final BeautySettingUi settingUi;

  public BeautyGlobalLayoutListener(BeautySettingUi paramBeautySettingUi)
  {
    this.settingUi = paramBeautySettingUi;
  }
  
  @Override
  public void onGlobalLayout()
  {
    // wait until the seek bar has been measured before positioning the tip
    if ((this.settingUi.pendingLayout) && (this.settingUi.seekBar != null) && (this.settingUi.seekBar.getWidth() > 0))
    {
      this.settingUi.pendingLayout = false;
      this.settingUi.updateTipPosition(this.settingUi.seekBar.getProgress());
    }
  }
}
