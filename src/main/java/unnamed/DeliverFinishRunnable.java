package unnamed;

import android.app.Activity;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyDeliverBiuActivity;

/** After a forward was handed to the engine: the screen counts as delivering, closes, and tells its caller OK. */
public class DeliverFinishRunnable implements Runnable
{
  private final ReadInJoyDeliverBiuActivity activity;

  public DeliverFinishRunnable(ReadInJoyDeliverBiuActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    ReadInJoyDeliverBiuActivity.setDelivering(this.activity, true);
    this.activity.resultCode = Activity.RESULT_OK;
    this.activity.finish();
  }
}
