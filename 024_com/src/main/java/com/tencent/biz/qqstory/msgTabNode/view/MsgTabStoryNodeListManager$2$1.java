/*
 * Runnable holding a red-point observer and the data that observer received. When run, it logs
 * that data, with String.valueOf printing null as the text null. It then asks the observer's list
 * manager to refresh its red point.
 */
package com.tencent.biz.qqstory.msgTabNode.view;

import unnamed.Logger;
import com.tencent.biz.qqstory.msgTabNode.view.MsgTabStoryNodeListManager;
import unnamed.RedPointExObserver;

public class MsgTabStoryNodeListManager$2$1
  implements Runnable
{
  final RedPointExObserver observer;
  final Object data;
  
  public MsgTabStoryNodeListManager$2$1(RedPointExObserver paramRedPointExObserver, Object paramObject)
  {
    this.observer = paramRedPointExObserver;
    this.data = paramObject;
  }
  
  @Override
  public void run()
  {
    Logger.debug(MsgTabStoryNodeListManager.getLogTag(), "GetRedPointExObserver::freshRedPoint(%s)", String.valueOf(this.data));
    this.observer.listManager.updateRedPoint();
  }
}
