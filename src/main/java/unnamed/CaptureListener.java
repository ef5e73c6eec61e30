package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.richmedia.view.CameraGLSurfaceView;
import com.tencent.mobileqq.portal.StarPhotoShareActivity;

/** The GL view's captured frame goes on as the star photo's. */
public class CaptureListener implements CameraGLSurfaceView.OnCaptureListener
{
  final StarPhotoShareActivity activity;

  public CaptureListener(StarPhotoShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCaptured(Bitmap frame)
  {
    CapturePhotoTask.onFrame(this.activity, frame);
  }
}
