/*
 * Receives fun-call media callbacks for an AVActivity and moves the UI work onto the app handler.
 * Prepared media posts a DelayedUiRestoreTask and an error posts a UiResetTask; both tasks reach
 * the activity through this listener's field.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.vipav.VipFunCallMediaListener;

public class FunCallMediaListener
  extends VipFunCallMediaListener
{
  final AVActivity activity;
  
  public FunCallMediaListener(AVActivity activity)
  {
    this.activity = activity;
  }
  
  public void onMediaPrepared()
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHFE5wBQsg/9vQXPBUyLFoiRTvg7qGzkbu4qcLtYaN6Rg==");
    // Without an app interface there is no handler, so the callback is dropped.
    if (this.activity.appInterface != null) {
      // A zero delay still queues the task behind messages already on the handler rather than
      // running it inline.
      this.activity.appInterface.getHandler().postDelayed(new DelayedUiRestoreTask(this), 0L);
    }
  }
  
  public void onMediaError(int paramInt1, int paramInt2, int paramInt3)
  {
    PreciseLogCat_raven.getInstance()
        .log(this,
        "+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHFE5wBQsg/9vQXPBUyLFoiU7/vHUDH+h3WCdTE4uont3oaA12gNtfe");
    if (this.activity.appInterface != null) {
      this.activity.appInterface.getHandler().post(new UiResetTask(this));
    }
  }
}
