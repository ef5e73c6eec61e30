/*
 * Camera preview surface. The constructor walks from the application runtime to the
 * VideoController and then to its VcCamera, leaving the later fields null when an earlier link is
 * missing. surfaceChanged then hands each new holder to that camera as its preview display.
 */
package com.tencent.video.surfaceview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.av.camera.VcCamera;
import com.tencent.av.VideoController;
import com.tencent.av.app.VideoAppInterface;

public class Preview
  extends SurfaceView
  implements SurfaceHolder.Callback
{
  private VcCamera camera;
  private VideoAppInterface videoAppInterface;
  private VideoController videoController;
  
  public Preview(Context context)
  {
    super(context);
    getHolder().addCallback(this);
    this.videoAppInterface = ((VideoAppInterface)((BaseApplicationImpl)BaseApplication.getContext()).runtime);
    if (this.videoAppInterface != null) {
      this.videoController = this.videoAppInterface.getVideoController();
    }
    if (this.videoController != null) {
      this.camera = this.videoController.getCamera();
    }
  }
  
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    // camera is only set when videoController is non-null, so the paused check never reaches a
    // null controller; while paused, the holder is not attached.
    if ((this.camera == null) || (this.videoController.paused)) {
      return;
    }
    this.camera.setPreviewDisplay(holder);
  }
  
  @Override
  public void surfaceCreated(SurfaceHolder holder) {}
  
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {}
}
