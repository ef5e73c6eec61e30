/*
 * A Runnable that calls stopAnimation on its stored helper when run; it holds no other state.
 */
package com.tencent.mobileqq.activity.aio.anim;

import unnamed.XBubbleAnimationHelper;

public class XBubbleAnimation$2
  implements Runnable
{
  final XBubbleAnimationHelper helper;
  
  public XBubbleAnimation$2(XBubbleAnimationHelper paramXBubbleAnimationHelper)
  {
    this.helper = paramXBubbleAnimationHelper;
  }
  
  @Override
  public void run()
  {
    this.helper.stopAnimation();
  }
}
