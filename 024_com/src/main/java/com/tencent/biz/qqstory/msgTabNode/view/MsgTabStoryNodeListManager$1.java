/*
 * Runnable that, when run, takes the object returned by the list manager's static getVibrator
 * accessor and calls vibrate on it with the argument 20.
 */
package com.tencent.biz.qqstory.msgTabNode.view;

import com.tencent.biz.qqstory.msgTabNode.view.MsgTabStoryNodeListManager;

public class MsgTabStoryNodeListManager$1
  implements Runnable
{
  final MsgTabStoryNodeListManager this$0;
  
  public MsgTabStoryNodeListManager$1(MsgTabStoryNodeListManager paramMsgTabStoryNodeListManager)
  {
    this.this$0 = paramMsgTabStoryNodeListManager;
  }
  
  @Override
  public void run()
  {
    MsgTabStoryNodeListManager.getVibrator(this.this$0).vibrate(20L);
  }
}
