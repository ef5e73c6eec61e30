/*
 * Seek bar listener for the beauty toolbar that turns progress changes into beauty level updates,
 * tip moves and thumb swaps. Every progress report and every touch start or stop also calls
 * delayHide on the toolbar's owner. Releasing the bar reports a usage action chosen by the video
 * controller's mode.
 */
package unnamed;

import android.widget.SeekBar;

import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.ui.BeautyToolbar;
import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;

public class BeautyToolbarSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final BeautyToolbar toolbar;

  public BeautyToolbarSeekListener(BeautyToolbar paramBeautyToolbar)
  {
    this.toolbar = paramBeautyToolbar;
  }
  
  @Override
  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Work happens only when the value differs from the stored progress. The stored progress is
    // updated at the end of this block, so the range tests below compare the old value against the
    // new one.
    if (this.toolbar.progress != paramInt)
    {
      this.toolbar.updateBeautyLevel(paramInt);
      this.toolbar.updateTipPosition(paramInt);
      // swap the thumb drawable only when the progress crosses into another range
      if ((paramInt == 0) && (this.toolbar.progress > 0)) {
        this.toolbar.seekBar.setThumb(this.toolbar.thumb0);
      } else if ((paramInt > 0) && (paramInt <= 30) && ((this.toolbar.progress <= 0) || (this.toolbar.progress > 30))) {
        this.toolbar.seekBar.setThumb(this.toolbar.thumb30);
      } else if ((paramInt > 30) && (paramInt <= 60) && ((this.toolbar.progress <= 30) || (this.toolbar.progress > 60))) {
        this.toolbar.seekBar.setThumb(this.toolbar.thumb60);
      } else if ((paramInt > 60) && (paramInt <= 100) && ((this.toolbar.progress <= 60) || (this.toolbar.progress > 100))) {
        this.toolbar.seekBar.setThumb(this.toolbar.thumb100);
      }
      // Only user-driven changes update the accessibility description, which is built as the tip
      // string followed by the value and a percent sign.
      if (paramBoolean) {
        this.toolbar.seekBar.setContentDescription(this.toolbar.context.getResources().getString(R.string.qav_beauty_seekbar_tip) + paramInt + "%");
      }
      this.toolbar.progress = paramInt;
      this.toolbar.updateBeautyLevel(this.toolbar.progress);
    }
    // This runs even when progress did not change, so any progress report reaches delayHide.
    EffectSettingUi.delayHide(this.toolbar.owner);
  }
  
  @Override
  public void onStartTrackingTouch(SeekBar paramSeekBar)
  {
    EffectSettingUi.delayHide(this.toolbar.owner);
  }
  
  @Override
  public void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    EffectSettingUi.delayHide(this.toolbar.owner);
    // Mode 1 reports use_beauty; every other mode reports use_beauty_video.
    if (VideoController.getInstance().mode == 1) {
      VideoController.getInstance().reportAction("use_beauty");
    } else {
      VideoController.getInstance().reportAction("use_beauty_video");
    }
  }
}
