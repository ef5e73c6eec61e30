package unnamed;

import com.tencent.mobileqq.portal.StarPhotoShareActivity2;

/** The star's picture took too long to come. */
public class StarTimeoutTask implements Runnable
{
  final StarPhotoShareActivity2 activity;

  public StarTimeoutTask(StarPhotoShareActivity2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (this.activity.progressNotifier != null) {
      this.activity.progressNotifier.show(1, "明星没能赶来，请稍后再试", 0);
    }
  }
}
