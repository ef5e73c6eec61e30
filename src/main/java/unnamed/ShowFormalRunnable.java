package unnamed;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.view.FormalActivityView;

/** Once the formal view is laid out: its texts take their places on the cover and show. */
public class ShowFormalRunnable implements Runnable
{
  private final ScanFuActivity activity;

  public ShowFormalRunnable(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    FormalActivityView view = ScanFuActivity.accessFormalView(this.activity);
    if (view != null)
      view.setPositionHeight(view.getHeight() > 0 ? view.getHeight() : this.activity.screenHeight);
  }
}
