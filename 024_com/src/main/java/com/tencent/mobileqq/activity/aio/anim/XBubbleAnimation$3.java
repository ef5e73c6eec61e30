/*
 * Prepares the helper's animation with the given arguments on the current thread. It then posts a
 * follow-up to the UI handler that starts the animation 100 ms later with the same arguments, so
 * preparation always comes before start.
 */
package com.tencent.mobileqq.activity.aio.anim;

import com.tencent.mobileqq.app.ThreadManager;

import unnamed.XBubbleAnimationHelper;

public class XBubbleAnimation$3
  implements Runnable
{
  final XBubbleAnimationHelper helper;
  final Object[] args;
  
  public XBubbleAnimation$3(XBubbleAnimationHelper paramXBubbleAnimationHelper, Object[] paramArrayOfObject)
  {
    this.helper = paramXBubbleAnimationHelper;
    this.args = paramArrayOfObject;
  }
  
  @Override
  public void run()
  {
    this.helper.prepareAnimation(this.args);
    ThreadManager.getUIHandler().postDelayed(new XBubbleAnimation$3$1(this), 100L);
  }
}
