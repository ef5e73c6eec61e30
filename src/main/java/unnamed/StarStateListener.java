package unnamed;

import com.tencent.mobileqq.activity.richmedia.state.RMViewSTInterface;
import com.tencent.mobileqq.portal.StarPhotoShareActivity;

/** The capture button works while the camera previews and no photo has been taken. */
public class StarStateListener implements RMViewSTInterface
{
  final StarPhotoShareActivity activity;

  public StarStateListener(StarPhotoShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPreviewStarted()
  {
    if (this.activity.captureButton != null && this.activity.photoPath == null) {
      this.activity.captureButton.setEnabled(true);
    }
  }

  @Override
  public void onPreviewStopped()
  {
    if (this.activity.captureButton != null) {
      this.activity.captureButton.setEnabled(false);
    }
  }
}
