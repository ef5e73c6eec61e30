package unnamed;

import com.tencent.mobileqq.activity.richmedia.state.RMViewSTInterface;
import com.tencent.mobileqq.portal.StarPhotoShareActivity2;

/** The shutter works while the camera previews and no photo has been taken. */
public class VideoStateListener implements RMViewSTInterface
{
  final StarPhotoShareActivity2 activity;

  public VideoStateListener(StarPhotoShareActivity2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPreviewStarted()
  {
    if (this.activity.retakeView != null && this.activity.photoPath == null) {
      this.activity.retakeView.setEnabled(true);
    }
  }

  @Override
  public void onPreviewStopped()
  {
    if (this.activity.retakeView != null) {
      this.activity.retakeView.setEnabled(false);
    }
  }
}
