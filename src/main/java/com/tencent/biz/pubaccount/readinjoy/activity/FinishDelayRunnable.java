package com.tencent.biz.pubaccount.readinjoy.activity;

/** Closes the forward screen for real once its panels had time to go (ReadInJoyDeliverBiuActivity.finish). */
public class FinishDelayRunnable implements Runnable
{
  private final ReadInJoyDeliverBiuActivity activity;

  public FinishDelayRunnable(ReadInJoyDeliverBiuActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    ReadInJoyDeliverBiuActivity.superFinishOf(this.activity);
  }
}
