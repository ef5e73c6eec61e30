/*
 * Runs after a 500 ms delay on the background view's queue, where MsgNotifyPushDialog$4 posts it,
 * to make the decoded frame animation the dialog's background and start it.
 */
package com.tencent.mobileqq.app.msgnotify;

import android.graphics.drawable.AnimationDrawable;

class MsgNotifyPushDialog$4$1
  implements Runnable
{
  final MsgNotifyPushDialog$4 this$1;
  final AnimationDrawable val$animationDrawable;
  
  MsgNotifyPushDialog$4$1(MsgNotifyPushDialog$4 task, AnimationDrawable animationDrawable)
  {
    this.this$1 = task;
    this.val$animationDrawable = animationDrawable;
  }
  
  @Override
  public void run()
  {
    this.this$1.this$0.backgroundView.setBackgroundDrawable(this.val$animationDrawable);
    // Start comes after the drawable is set, so the frames play inside the view, once only, as set
    // when it was built.
    this.val$animationDrawable.start();
  }
}
