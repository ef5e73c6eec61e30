/*
 * Decodes one animation frame on an AsyncTask worker thread and hands it to the owning
 * VipPngPlayAnimationDrawable on the main thread. The bitmap is stored in owner.nextBitmap, and
 * the owner, as a Runnable, is scheduled for the frame's target time; its run method then swaps
 * the frame in. Each finished task clears owner.decodeTask.
 */
package com.tencent.mobileqq.activity.aio.anim;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.tencent.qphone.base.util.QLog;

public class VipPngPlayAnimationDrawable$DecodeNextFrameTask
  extends AsyncTask<Long, Void, Void>
{
  final VipPngPlayAnimationDrawable owner;
  private Object source;
  private Bitmap frameBitmap;
  private long frameTargetTime;
  
  public VipPngPlayAnimationDrawable$DecodeNextFrameTask(VipPngPlayAnimationDrawable drawable, Object source)
  {
    this.owner = drawable;
    this.source = source;
  }
  
  protected Void doInBackground(Long... params)
  {
    return decodeFrames(params);
  }
  
  // params: target time of the frame, current frame index, source type
  protected Void decodeFrames(Long... params)
  {
    try
    {
      long targetTime = params[0].longValue();
      long frameIndex = params[1].longValue();
      long sourceType = params[2].longValue();
      // The owner decodes the frame after frameIndex, so an index of -1 yields frame 0. A bitmap
      // is kept only if the task was not cancelled, since release cancels it.
      Bitmap bitmap = this.owner.decodeFrame((int)sourceType, this.source, (int)frameIndex);
      if ((bitmap != null) && (!isCancelled()))
      {
        this.frameBitmap = bitmap;
        this.frameTargetTime = targetTime;
      }
    }
    catch (Throwable throwable)
    {
      // On failure frameBitmap stays null, so onPostExecute posts nothing.
      if (QLog.isDevelopLevel()) {
        QLog.e("VipPngPlayAnimationDrawable", 4, "", throwable);
      }
      this.owner.nextBitmap = null;
    }
    return null;
  }
  
  protected void onPostExecute(Void result)
  {
    if (this.frameBitmap != null)
    {
      this.owner.nextBitmap = this.frameBitmap;
      long now = SystemClock.uptimeMillis();
      // Waits out the rest of the delay. With a target 50 ms after scheduling and a 30 ms decode,
      // the owner runs after 20 ms; a decode slower than the delay runs it at once.
      if (now < this.frameTargetTime)
      {
        QLog.d("VipPngPlayAnimationDrawable", 4, "post At:" + this.frameTargetTime);
        this.owner.handler.postDelayed(this.owner, this.frameTargetTime - now);
      }
      else
      {
        QLog.d("VipPngPlayAnimationDrawable", 4, "postImmeditlly");
        this.owner.handler.post(this.owner);
      }
    }
    // Cleared whether or not a frame arrived.
    clearDecodeTask(result);
  }
  
  protected void clearDecodeTask(Void result)
  {
    this.owner.decodeTask = null;
  }
}
