/*
 * Surface that, each time it changes while the VideoController is paused, asks the owning
 * ChatVideoActivity to draw a placeholder. The context must be that activity, and its application
 * must be a BaseApplicationImpl, or the casts throw.
 */
package com.tencent.video.surfaceview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.av.VideoController;
import com.tencent.video.activity.ChatVideoActivity;
import com.tencent.av.app.VideoAppInterface;

public class PreviewCover
  extends SurfaceView
  implements SurfaceHolder.Callback
{
  private Context context = null;
  private VideoAppInterface videoAppInterface;
  private VideoController videoController;
  
  public PreviewCover(Context context)
  {
    super(context);
    this.context = context;
    getHolder().addCallback(this);
    // Unlike Preview, the runtime comes from the given context's application; a null runtime
    // leaves videoController null, and surfaceChanged then does nothing.
    this.videoAppInterface = ((VideoAppInterface)((BaseApplicationImpl)context.getApplicationContext()).runtime);
    if (this.videoAppInterface != null) {
      this.videoController = this.videoAppInterface.getVideoController();
    }
  }
  
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    if (this.videoController != null && this.videoController.paused) {
      ((ChatVideoActivity)this.context).drawPlaceholder();
    }
  }
  
  @Override
  public void surfaceCreated(SurfaceHolder holder) {}
  
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {}
}
