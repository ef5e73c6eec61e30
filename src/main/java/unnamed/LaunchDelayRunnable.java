package unnamed;

import com.tencent.mobileqq.scanfu.activity.ScanFuLoadingActivity;

/** The loading screen's 5 s fallback: the scan thread did not report in time, so the scan screen opens for a result. */
public class LaunchDelayRunnable implements Runnable
{
  private final ScanFuLoadingActivity activity;

  public LaunchDelayRunnable(ScanFuLoadingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (this.activity.launched || this.activity.isFinishing())
      return;
    this.activity.launched = true;
    ScanFuLoadingActivity.callLaunchScanFuDirectly(this.activity);
  }
}
