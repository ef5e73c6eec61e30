/*
 * Defers DataLineMsgProxy.processMsgById for one message id to whatever runs this Runnable, using
 * the proxy and id it was built with.
 */
package com.tencent.mobileqq.app.proxy;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

public class DataLineMsgProxy$10
  implements Runnable
{
  final DataLineMsgProxy this$0;
  final long val$msgId;
  
  public DataLineMsgProxy$10(DataLineMsgProxy proxy, long msgId)
  {
    this.this$0 = proxy;
    this.val$msgId = msgId;
  }
  
  @Override
  public void run()
  {
    DataLineMsgProxy.processMsgById(this.this$0, this.val$msgId);
  }
}
