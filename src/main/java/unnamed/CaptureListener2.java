package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.richmedia.view.CameraGLSurfaceView;
import com.tencent.mobileqq.portal.StarPhotoShareActivity2;

/** The GL view's captured frame goes on as the AR star photo's. */
public class CaptureListener2 implements CameraGLSurfaceView.OnCaptureListener
{
  final StarPhotoShareActivity2 activity;

  public CaptureListener2(StarPhotoShareActivity2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCaptured(Bitmap frame)
  {
    MergePhotoTask.onFrame(this.activity, frame);
  }
}
