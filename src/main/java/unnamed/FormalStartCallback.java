package unnamed;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.resource.ScanFuItem;
import com.tencent.mobileqq.scanfu.view.FormalActivityView;
import com.tencent.mobileqq.scanfu.view.PreheatActivityView;
import com.tencent.mobileqq.scanfu.view.PreheatActivityView$OnFormalStartCallback;

/**
 * The preheat countdown ended: the scan screen enters the formal stage. The preheat view gives
 * way to the formal view (with the red packets left, the activity's total until a count
 * arrives), the camera scan shows and the count is asked for.
 */
public class FormalStartCallback implements PreheatActivityView$OnFormalStartCallback
{
  private final ScanFuActivity activity;

  public FormalStartCallback(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFormalStart()
  {
    ScanFuActivity a = this.activity;
    if (a.isFinishing() || a.stage == 3 || a.scanItem == null)
      return;
    a.stage = 3;
    PreheatActivityView preheat = ScanFuActivity.accessPreheatView(a);
    if (preheat != null)
      a.rootContainer.removeView(preheat);
    if (ScanFuActivity.accessFormalView(a) == null)
    {
      ScanFuItem item = a.scanItem;
      long remain = ScanFuActivity.accessRemainCount(a);
      if (remain == Long.MAX_VALUE)
        remain = ScanFuActivity.accessSetRemainCount(a, item.defaultPackCount);
      FormalActivityView formal = new FormalActivityView(a);
      formal.setFormalData(a.screenWidth, a.screenHeight, item.resDir, item.formalText, remain, item.formalTip, item.formalConfig);
      ScanFuActivity.accessSetFormalView(a, formal);
      a.rootContainer.addView(formal);
      a.rootContainer.post(new ShowFormalRunnable(a));
    }
    a.setFragmentActive(true);
    a.setFragmentVisible(true);
    if (a.handler != null && ScanFuActivity.accessTimeoutEnabled(a))
    {
      a.handler.removeMessages(305);
      a.handler.sendEmptyMessage(305);
    }
  }
}
