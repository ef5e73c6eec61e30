package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;

/**
 * A fu found again within the grab interval asks for nothing: after the found toast the screen
 * shows the no-prize dialog (result code 3).
 */
public class DelayedGrabRunnable implements Runnable
{
  private final ScanFuActivity activity;

  public DelayedGrabRunnable(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (this.activity.isFinishing() || this.activity.isFragmentShowing())
      return;
    Bundle result = new Bundle();
    result.putInt("scanfu_result_code", 3);
    ScanFuActivity.accessShowResultDialog(this.activity, result);
  }
}
