package unnamed;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.view.PreheatActivityView;

/** Once the preheat view is laid out: its texts take their places on the cover and show. */
public class ShowPreheatRunnable implements Runnable
{
  private final ScanFuActivity activity;

  public ShowPreheatRunnable(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    PreheatActivityView view = ScanFuActivity.accessPreheatView(this.activity);
    if (view != null)
      view.setPositionHeight(view.getHeight() > 0 ? view.getHeight() : this.activity.screenHeight);
  }
}
