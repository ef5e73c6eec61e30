/*
 * A Runnable that calls updateBubble with true on the source holder's bubble view, then stops the
 * helper's animation. The update always runs before the stop.
 */
package com.tencent.mobileqq.activity.aio.anim;

import unnamed.XBubbleAnimationHolder;

public class XBubbleAnimation$4$2
  implements Runnable
{
  final XBubbleAnimationHolder holder;
  
  public XBubbleAnimation$4$2(XBubbleAnimationHolder paramXBubbleAnimationHolder)
  {
    this.holder = paramXBubbleAnimationHolder;
  }
  
  @Override
  public void run()
  {
    this.holder.helper.updateBubble(true, this.holder.helper.sourceHolder.bubbleView);
    this.holder.helper.stopAnimation();
  }
}
