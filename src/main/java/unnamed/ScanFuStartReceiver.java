package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.scanfu.activity.ScanFuLoadingActivity;
import com.tencent.qphone.base.util.QLog;

/**
 * The loading screen's receiver: when the scan thread reports it started, the scan screen opens (once);
 * when the scan screen reports it is up, the loading screen closes.
 */
public class ScanFuStartReceiver extends BroadcastReceiver
{
  private final ScanFuLoadingActivity activity;

  public ScanFuStartReceiver(ScanFuLoadingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (QLog.isColorLevel())
      QLog.d("ScanFu_ScanFuLoadingActivity", 2, "start receiver " + action);
    if ("com.tencent.mobileqq.scanfu.ACTION_START_THREAD_COMPLETED".equals(action))
    {
      this.activity.threadStartCompleted = true;
      if (!this.activity.launched)
      {
        this.activity.launched = true;
        this.activity.handler.removeCallbacks(ScanFuLoadingActivity.getLaunchRunnable(this.activity));
        ScanFuLoadingActivity.callLaunchScanFu(this.activity);
      }
    }
    else if ("com.tencent.mobileqq.scanfu.activity.ACTION_START_SCANFU_COMPLETED".equals(action))
    {
      this.activity.handler.removeCallbacks(ScanFuLoadingActivity.getLaunchRunnable(this.activity));
      this.activity.finish();
    }
  }
}
