package unnamed;

import com.tencent.preview.PictureViewerActivity;

/**
 * Lets page changes show the indicator, and fades the first one out.
 */
public class ShowIndicatorRunnable implements Runnable
{
  final PictureViewerActivity activity;

  public ShowIndicatorRunnable(PictureViewerActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void run()
  {
    this.activity.indicatorEnabled = true;
    if (this.activity.touchState != PictureViewerActivity.TOUCH_DOWN)
      this.activity.handler.post(this.activity.hideIndicatorRunnable);
  }
}
