/*
 * A Runnable that stops the animation of the helper it was built with, and does nothing else.
 */
package com.tencent.mobileqq.activity.aio.anim;

import unnamed.XBubbleAnimationHelper;

public class XBubbleAnimation$1
  implements Runnable
{
  final XBubbleAnimationHelper helper;
  
  public XBubbleAnimation$1(XBubbleAnimationHelper paramXBubbleAnimationHelper)
  {
    this.helper = paramXBubbleAnimationHelper;
  }
  
  @Override
  public void run()
  {
    this.helper.stopAnimation();
  }
}
