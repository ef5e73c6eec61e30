/*
 * Reacts to a filter picked in the effect filter text pager. It looks up the filter descriptor at
 * that position in the effect controller taken from the activity's video layer UI, applies it to
 * the video, and mirrors it to the effect filter panel when one exists.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectFilterTools$FilterDesc;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.ui.funchat.filter.EffectFilterTextPager$OnEffectFilterChangeListener;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;

public class EffectFilterChangeListener
  implements EffectFilterTextPager$OnEffectFilterChangeListener
{
  final AVActivity activity;
  
  public EffectFilterChangeListener(AVActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onEffectFilterChanged(int position, String title)
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gE8CByCFauIhzYy3JllvfKkMGgermkdm60nxTrPDebupY56hGIWAaIlsXwDrVUBU8E=");
    // Position indexes the effect controller's filters; the same descriptor goes to both the effect manager and the
    // filter panel so they stay in step.
    EffectFilterTools$FilterDesc fd = this.activity.videoLayerUi.getEffectCtrl(this.activity.getOutActivity()).getFilters().get(position);
    // getEffectCtrl is called again with the same outer activity, so the descriptor looked up
    // above is applied to the controller returned by that second call.
    this.activity.videoLayerUi.getEffectCtrl(this.activity.getOutActivity()).applyEffect(fd);
    // When no panel exists, the effect still reaches the video but no panel selection is updated.
    if (this.activity.effectFilterPanel != null) {
      this.activity.effectFilterPanel.setFilter(fd);
    }
  }
}
