/*
 * Applies the same pending-task rule as the other retry runnable. With loadState 0 it returns,
 * dropping pendingTask only when the manager is idle. Otherwise it posts pendingTask to the UI
 * handler.
 */
package com.tencent.biz.qqstory.msgTabNode.view;

import com.tencent.mobileqq.app.ThreadManager;

import com.tencent.biz.qqstory.msgTabNode.view.MsgTabStoryNodeListManager;

public class MsgTabStoryNodeListManager$15
  implements Runnable
{
  MsgTabStoryNodeListManager this$0;
  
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
