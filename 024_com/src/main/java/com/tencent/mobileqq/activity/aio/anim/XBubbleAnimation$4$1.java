/*
 * A Runnable that calls the helper's updateBubble with false on the source holder's bubble view,
 * and does not stop the animation.
 */
package com.tencent.mobileqq.activity.aio.anim;

import unnamed.XBubbleAnimationHolder;

public class XBubbleAnimation$4$1
  implements Runnable
{
  final XBubbleAnimationHolder holder;
  
  public XBubbleAnimation$4$1(XBubbleAnimationHolder paramXBubbleAnimationHolder)
  {
    this.holder = paramXBubbleAnimationHolder;
  }
  
  @Override
  public void run()
  {
    this.holder.helper.updateBubble(false, this.holder.helper.sourceHolder.bubbleView);
  }
}
