package unnamed;

import com.tencent.preview.PictureViewerActivity;

/**
 * Fades the page indicator out.
 */
public class HideIndicatorRunnable implements Runnable
{
  final PictureViewerActivity activity;

  public HideIndicatorRunnable(PictureViewerActivity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void run()
  {
    this.activity.pageIndicatorLayout.startAnimation(this.activity.hideAnimation);
  }
}
