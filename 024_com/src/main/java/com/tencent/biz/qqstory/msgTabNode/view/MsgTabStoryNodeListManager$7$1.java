/*
 * Keeps the story node header from being left half visible. It acts when the first visible row is
 * a header and that row is the story node view, partly above the top.
 */
package com.tencent.biz.qqstory.msgTabNode.view;

import android.view.View;

import unnamed.MsgTabListHolder;

public class MsgTabStoryNodeListManager$7$1
  implements Runnable
{
  final MsgTabListHolder holder;
  
  public MsgTabStoryNodeListManager$7$1(MsgTabListHolder paramMsgTabListHolder)
  {
    this.holder = paramMsgTabListHolder;
  }
  
  @Override
  public void run()
  {
    int i = this.holder.listManager.listView.getFirstVisiblePosition();
    if (i < this.holder.listManager.listView.getHeaderViewsCount())
    {
      View localView = this.holder.listManager.listView.getChildAt(0);
      if (localView == this.holder.listManager.storyNodeView)
      {
        int j = localView.getTop();
        // story node is partly scrolled out: move past it
        if ((j < 0) && (j > -localView.getHeight()))
        {
          // Example: a node 200 high with top at -50 passes the check, so position 0 becomes 1 and
          // setSelection(1) is called; a top of 0 is left alone.
          i++;
          this.holder.listManager.listView.setSelection(i);
        }
      }
    }
  }
}
