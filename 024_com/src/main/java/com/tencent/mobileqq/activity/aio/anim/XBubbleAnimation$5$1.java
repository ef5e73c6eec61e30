/*
 * A Runnable that calls the helper's updateBubble with false on the target holder's bubble view,
 * leaving the animation running.
 */
package com.tencent.mobileqq.activity.aio.anim;

import unnamed.XBubbleStateHolderAlt;

public class XBubbleAnimation$5$1
  implements Runnable
{
  final XBubbleStateHolderAlt holder;
  
  public XBubbleAnimation$5$1(XBubbleStateHolderAlt paramXBubbleStateHolderAlt)
  {
    this.holder = paramXBubbleStateHolderAlt;
  }
  
  @Override
  public void run()
  {
    this.holder.helper.updateBubble(false, this.holder.helper.targetHolder.bubbleView);
  }
}
