/*
 * A Runnable that calls updateBubble with true on the target holder's bubble view, then stops the
 * helper's animation, in that order.
 */
package com.tencent.mobileqq.activity.aio.anim;

import unnamed.XBubbleStateHolderAlt;

public class XBubbleAnimation$5$2
  implements Runnable
{
  final XBubbleStateHolderAlt holder;
  
  public XBubbleAnimation$5$2(XBubbleStateHolderAlt paramXBubbleStateHolderAlt)
  {
    this.holder = paramXBubbleStateHolderAlt;
  }
  
  @Override
  public void run()
  {
    this.holder.helper.updateBubble(true, this.holder.helper.targetHolder.bubbleView);
    this.holder.helper.stopAnimation();
  }
}
