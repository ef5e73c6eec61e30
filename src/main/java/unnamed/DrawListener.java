package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;

/** On the scan screen's first draw after it resumed: the start-completed broadcast goes out (once) and the listener leaves. */
public class DrawListener implements ViewTreeObserver.OnDrawListener
{
  private final ScanFuActivity activity;
  private boolean sent;

  public DrawListener(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDraw()
  {
    if (this.sent)
      return;
    this.sent = true;
    ScanFuActivity.accessSendStartCompletedBroadcast(this.activity);
    final ViewTreeObserver.OnDrawListener self = this;
    this.activity.rootContainer.post(new Runnable() {
      public void run() {
        activity.rootContainer.getViewTreeObserver().removeOnDrawListener(self);
      }
    });
  }
}
