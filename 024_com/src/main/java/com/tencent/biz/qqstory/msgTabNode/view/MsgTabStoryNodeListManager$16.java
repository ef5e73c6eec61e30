/*
 * Runnable whose only work is calling reload on the captured list manager, so a reload can be
 * queued on a handler like any other task.
 */
package com.tencent.biz.qqstory.msgTabNode.view;

import com.tencent.biz.qqstory.msgTabNode.view.MsgTabStoryNodeListManager;

public class MsgTabStoryNodeListManager$16
  implements Runnable
{
  final MsgTabStoryNodeListManager this$0;
  
  public MsgTabStoryNodeListManager$16(MsgTabStoryNodeListManager paramMsgTabStoryNodeListManager)
  {
    this.this$0 = paramMsgTabStoryNodeListManager;
  }
  
  @Override
  public void run()
  {
    this.this$0.reload();
  }
}
