package unnamed;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyDeliverBiuActivity;

/** The forward screen's wait dialog goes after 5 s at most. */
public class ProgressTimeoutRunnable implements Runnable
{
  private final ReadInJoyDeliverBiuActivity activity;

  public ProgressTimeoutRunnable(ReadInJoyDeliverBiuActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.hideProgress();
  }
}
