/*
 * Runnable that retries the list manager's pending task. While loadState is 0 it posts nothing,
 * and clears pendingTask only if isIdle reports true. For any other loadState it posts pendingTask
 * to the UI thread handler.
 */
package com.tencent.biz.qqstory.msgTabNode.view;

import com.tencent.mobileqq.app.ThreadManager;

import com.tencent.biz.qqstory.msgTabNode.view.MsgTabStoryNodeListManager;

public class MsgTabStoryNodeListManager$11
  implements Runnable
{
  final MsgTabStoryNodeListManager this$0;
  
  public MsgTabStoryNodeListManager$11(MsgTabStoryNodeListManager paramMsgTabStoryNodeListManager)
  {
    this.this$0 = paramMsgTabStoryNodeListManager;
  }
  
  @Override
  public void run()
  {
    if (this.this$0.loadState == 0)
    {
      if (MsgTabStoryNodeListManager.isIdle(this.this$0)) {
        this.this$0.pendingTask = null;
      }
      return;
    }
    ThreadManager.getUIHandler().post(this.this$0.pendingTask);
  }
}
