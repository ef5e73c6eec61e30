package unnamed;

import com.tencent.mobileqq.armap.NetChangedListener;
import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.widget.QQToast;

/** The scan screen hears the network: losing it shows a toast; getting it back in the formal stage asks for the red packets left again. */
public class NetListener implements NetChangedListener
{
  private final ScanFuActivity activity;

  public NetListener(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onNetAvailable()
  {
    if (this.activity.stage == 3 && this.activity.handler != null)
      this.activity.handler.sendEmptyMessage(305);
  }

  @Override
  public void onNetUnavailable()
  {
    this.activity.runOnUiThread(new Runnable() {
      public void run() {
        if (!activity.isFinishing())
          QQToast.makeText(activity, 0, "当前网络不可用", 0).show();
      }
    });
  }
}
