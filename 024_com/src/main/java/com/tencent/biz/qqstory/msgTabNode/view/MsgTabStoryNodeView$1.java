/*
 * Debug runnable that writes a changing count into the red-point badge once per second and
 * repaints invalidateRect. It reschedules itself only while the view's detached flag is false.
 */
package com.tencent.biz.qqstory.msgTabNode.view;

class MsgTabStoryNodeView$1
  implements Runnable
{
  final MsgTabStoryNodeView this$0;
  int count;
  
  MsgTabStoryNodeView$1(MsgTabStoryNodeView paramMsgTabStoryNodeView)
  {
    this.this$0 = paramMsgTabStoryNodeView;
    this.count = 0;
  }
  
  @Override
  public void run()
  {
    this.this$0.setRedPointCount(this.count);
    this.this$0.invalidate(this.this$0.invalidateRect);
    if (!this.this$0.detached)
    {
      // cycle the count from -10 up to 110
      if (this.count < 110) {
        // After 110 is shown the count wraps to -10; values 100 to 110 display as 99+, and values
        // up to 0 hide the badge.
        this.count += 1;
      } else {
        this.count = -10;
      }
      this.this$0.handler.postDelayed(this, 1000L);
    }
  }
}
