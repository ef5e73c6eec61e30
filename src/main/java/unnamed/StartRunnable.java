package unnamed;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.ipc.ScanFuIPC;

/** Asks the main process to grab a red packet for the found fu (the screen's request id), noting when. */
public class StartRunnable implements Runnable
{
  private final ScanFuActivity activity;

  public StartRunnable(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (this.activity.isFinishing())
      return;
    this.activity.isGrabbing = true;
    ScanFuActivity.accessSetGrabHongbaoTime(this.activity, System.currentTimeMillis());
    ScanFuIPC.getInstance().grabRedPack(this.activity.requestId);
  }
}
