/*
 * Refreshes the red-point badge: reads the current count for id 52 from RedPointCountHelper, logs
 * the old badge text next to the new count, and passes the count to setRedPointCount.
 */
package com.tencent.biz.qqstory.msgTabNode.view;

import unnamed.Logger;
import com.tencent.biz.qqstory.msgTabNode.view.MsgTabStoryNodeListManager;
import unnamed.RedPointCountHelper;

public class MsgTabStoryNodeListManager$5
  implements Runnable
{
  final MsgTabStoryNodeListManager this$0;
  
  public MsgTabStoryNodeListManager$5(MsgTabStoryNodeListManager paramMsgTabStoryNodeListManager)
  {
    this.this$0 = paramMsgTabStoryNodeListManager;
  }
  
  @Override
  public void run()
  {
    int i = RedPointCountHelper.getRedPointCount(52);
    // The old text is read only for the log line and has no effect on the value set.
    String str = this.this$0.storyNodeView.redPointText.getText().toString();
    Logger.debug(MsgTabStoryNodeListManager.getLogTag(), "redpoint update, update count = %s->%d", str, Integer.valueOf(i));
    this.this$0.storyNodeView.setRedPointCount(i);
  }
}
