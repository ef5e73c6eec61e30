package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.portal.StarPhotoShareActivity2;

import java.io.File;

/**
 * Takes the AR star photo: the frame on screen (from the GL view when it draws the preview, else
 * from the camera) is merged with the star and saved, then shown and uploaded ahead of a share.
 */
public class MergePhotoTask implements Runnable
{
  final StarPhotoShareActivity2 activity;

  public MergePhotoTask(StarPhotoShareActivity2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    File dir = new File(this.activity.getCacheDir(), "star_photo");
    dir.mkdirs();
    this.activity.photoPath = new File(dir, "ar_star_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    if (this.activity.glSurfaceView != null)
    {
      if (!this.activity.glSurfaceView.capture()) {
        this.activity.mainHandler.sendEmptyMessage(MainLooperHandler.MSG_CAPTURE_FAILED);
      }
      return;
    }
    onFrame(this.activity, this.activity.videoStateMgr.cameraProxy == null ? null : this.activity.videoStateMgr.cameraProxy.takePicture());
  }

  /** The camera's frame is here (null when none could be taken). */
  public static void onFrame(StarPhotoShareActivity2 activity, Bitmap frame)
  {
    if (frame == null)
    {
      activity.mainHandler.sendEmptyMessage(MainLooperHandler.MSG_CAPTURE_FAILED);
      return;
    }
    activity.resultBitmap = activity.mergeBitmaps(frame);
    activity.mainHandler.sendEmptyMessage(MainLooperHandler.MSG_SHOW_RESULT);
    activity.saveRawPhoto();
  }
}
