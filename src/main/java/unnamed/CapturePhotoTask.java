package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.portal.MainThreadHandler;
import com.tencent.mobileqq.portal.StarPhotoShareActivity;

import java.io.File;

/**
 * Takes the star photo: the frame on screen (from the GL view when it draws the preview, else from
 * the camera) is merged with the star and saved, then shown and uploaded ahead of a share.
 */
public class CapturePhotoTask implements Runnable
{
  final StarPhotoShareActivity activity;

  public CapturePhotoTask(StarPhotoShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    File dir = new File(this.activity.getCacheDir(), "star_photo");
    dir.mkdirs();
    this.activity.photoPath = new File(dir, "star_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    if (this.activity.glSurfaceView != null)
    {
      if (!this.activity.glSurfaceView.capture()) {
        this.activity.uiHandler.sendEmptyMessage(MainThreadHandler.MSG_CAPTURE_FAILED);
      }
      return;
    }
    onFrame(this.activity, this.activity.stateMgr.cameraProxy == null ? null : this.activity.stateMgr.cameraProxy.takePicture());
  }

  /** The camera's frame is here (null when none could be taken). */
  public static void onFrame(StarPhotoShareActivity activity, Bitmap frame)
  {
    if (frame == null)
    {
      activity.uiHandler.sendEmptyMessage(MainThreadHandler.MSG_CAPTURE_FAILED);
      return;
    }
    activity.resultBitmap = StarPhotoShareActivity.accessMergeBitmaps(activity, frame);
    activity.uiHandler.sendEmptyMessage(MainThreadHandler.MSG_SHOW_RESULT);
    StarPhotoShareActivity.accessUploadPhoto(activity);
  }
}
