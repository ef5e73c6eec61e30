package unnamed;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;

/**
 * After the found toast, the grab's answer is shown if it came already; otherwise the screen
 * shows the loading progress until it comes (message 311) or times out (308).
 */
public class DelayedRequestRunnable implements Runnable
{
  private final ScanFuActivity activity;

  public DelayedRequestRunnable(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (this.activity.isFinishing())
      return;
    if (this.activity.pendingResultBundle != null)
    {
      this.activity.handler.removeMessages(308);
      ScanFuActivity.accessShowResultDialog(this.activity, this.activity.pendingResultBundle);
    }
    else if (this.activity.isGrabbing)
    {
      ScanFuActivity.accessShowStartProgress(this.activity, "正在加载...");
    }
  }
}
