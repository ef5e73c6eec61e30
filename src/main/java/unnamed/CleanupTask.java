package unnamed;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPC;
import com.tencent.mobileqq.scanfu.resource.ScanfuReportConstant;

/**
 * When a scan screen that reached the formal stage closes: reports the visit to the main process
 * (time on the screen in seconds, the recognition counters, the videos played, the scan limit).
 */
public class CleanupTask implements Runnable
{
  private final ScanFuActivity activity;

  public CleanupTask(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    long now = System.currentTimeMillis();
    int stay = (int)((now - ScanFuActivity.accessEnterFittingTime(this.activity)) / 1000L);
    ScanFuIPC.getInstance().sendReport(this.activity.requestId, stay, now, ScanfuReportConstant.reportCounterA, ScanfuReportConstant.reportCounterB, ScanfuReportConstant.reportCounterC, ScanfuReportConstant.reportCounterD, ScanfuReportConstant.reportCounterE, ScanFuActivity.accessPlayCount(this.activity), ScanFuActivity.accessBingLimitCount(this.activity));
  }
}
