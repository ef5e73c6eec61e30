package unnamed;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;

/** Just after the scan screen first resumes: it tells the loading screen it is up once it has drawn (DrawListener). */
public class SendCompletedRunnable implements Runnable
{
  private final ScanFuActivity activity;

  public SendCompletedRunnable(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (!this.activity.isFinishing())
      ScanFuActivity.accessAttachDrawListener(this.activity);
  }
}
