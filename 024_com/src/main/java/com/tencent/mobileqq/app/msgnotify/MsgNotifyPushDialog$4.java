/*
 * Builds a one-shot frame animation for the dialog's background from frameCount bitmaps loaded by
 * index. It then posts MsgNotifyPushDialog$4$1 so the animation is shown and started 500 ms later.
 * Nothing happens once the dialog is no longer showing, and the dialog's running flag is set
 * before decoding starts.
 */
package com.tencent.mobileqq.app.msgnotify;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.qphone.base.util.QLog;

import unnamed.BitmapLoader;
import com.tencent.mobileqq.app.msgnotify.MsgNotifyPushDialog;

public class MsgNotifyPushDialog$4
  implements Runnable
{
  final MsgNotifyPushDialog this$0;
  
  public MsgNotifyPushDialog$4(MsgNotifyPushDialog dialog)
  {
    this.this$0 = dialog;
  }
  
  @Override
  public void run()
  {
    if (!this.this$0.isShowing()) {
      return;
    }
    MsgNotifyPushDialog.setAnimationRunning(this.this$0, true);
    AnimationDrawable animationDrawable = new AnimationDrawable();
    try
    {
      long startTime = System.currentTimeMillis();
      for (int i = 0; i < MsgNotifyPushDialog.frameCount; i++)
      {
        // The pattern is prefix plus suffix, and the frame index i is its only format argument.
        Bitmap bitmap = BitmapLoader.load(String.format(MsgNotifyPushDialog.framePathPrefix + MsgNotifyPushDialog.frameSuffix, new Object[] { Integer.valueOf(i) }));
        // Each frame lasts 1000 / frameCount ms with integer division, so 24 frames get 41 ms each
        // and the run takes 984 ms, just under a second.
        animationDrawable.addFrame(new BitmapDrawable(MsgNotifyPushDialog.getHostContext(this.this$0).getResources(), bitmap), 1000 / MsgNotifyPushDialog.frameCount);
      }
      animationDrawable.setOneShot(true);
      long endTime = System.currentTimeMillis();
      if (QLog.isColorLevel()) {
        QLog.d(MsgNotifyPushDialog.TAG, 2, new Object[] { "Frame Animation decode cost ", Long.valueOf(endTime - startTime) });
      }
      // postDelayed hands the drawable to the view's own queue, so the background change and start
      // run on that queue's thread.
      this.this$0.backgroundView.postDelayed(new MsgNotifyPushDialog$4$1(this, animationDrawable), 500L);
    }
    catch (OutOfMemoryError e)
    {
      // the animation is not started when the frames cannot be decoded
    }
  }
}
