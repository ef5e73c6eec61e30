package unnamed;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPC;
import com.tencent.mobileqq.scanfu.resource.ScanFuItem;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

/**
 * Loads the scan screen's resources and words from the main process (off the main thread); the
 * screen then shows them (message 310). Without them the screen can show nothing: it says so and
 * closes.
 */
public class InitRunnable implements Runnable
{
  private final ScanFuActivity activity;

  public InitRunnable(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    final ScanFuItem item = ScanFuIPC.getInstance().queryCommonResource();
    QLog.i("ScanFu_ScanFuActivity", 1, "init. item = " + item);
    this.activity.runOnUiThread(new Runnable() {
      public void run() {
        if (activity.isFinishing())
          return;
        if (item == null)
        {
          activity.handler.removeMessages(313);
          QQToast.makeText(activity, 0, "活动资源加载失败", 0).show();
          activity.finish();
          return;
        }
        activity.scanItem = item;
        try
        {
          activity.requestId = Integer.parseInt(item.activityId);
        }
        catch (NumberFormatException e)
        {
          activity.requestId = 0;
        }
        activity.parseProgressRatios(item.transparentColor);
        activity.handler.sendEmptyMessage(310);
      }
    });
  }
}
