/*
 * The second stage of XBubbleAnimation$3: it starts the helper's animation with the same argument
 * array that was prepared earlier.
 */
package com.tencent.mobileqq.activity.aio.anim;

class XBubbleAnimation$3$1
  implements Runnable
{
  final XBubbleAnimation$3 task;
  
  XBubbleAnimation$3$1(XBubbleAnimation$3 param3)
  {
    this.task = param3;
  }
  
  @Override
  public void run()
  {
    this.task.helper.startAnimation(this.task.args);
  }
}
