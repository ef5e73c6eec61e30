/*
 * Listens for the end of a guide animation. It then either sends the stored message id to the
 * supplied Handler or, when no id is set, resets the activity's mViewIndex.
 */
package com.tencent.mobileqq.activity;

import android.os.Handler;
import android.view.animation.Animation;

public class UserguideActivity$GuideAnimationListener
  implements Animation.AnimationListener
{
  final UserguideActivity activity;
  Handler messageHandler;
  /**
   * Starts at Java's default of 0. Until setTargetMessage is called, an ending animation takes the
   * reset path instead of posting a message.
   */
  int targetMessage;
  
  public UserguideActivity$GuideAnimationListener(UserguideActivity activity, Handler messageHandler)
  {
    this.activity = activity;
    this.messageHandler = messageHandler;
  }
  
  public void onAnimationStart(Animation animation) {}
  
  public void onAnimationEnd(Animation animation)
  {
    // A target of 0 means no message: the listener only resets mViewIndex to 0 and posts
    // nothing.
    if (this.targetMessage == 0)
    {
      this.activity.mViewIndex = 0;
      return;
    }
    this.messageHandler.sendEmptyMessage(this.targetMessage);
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void setTargetMessage(int what)
  {
    this.targetMessage = what;
  }
}
