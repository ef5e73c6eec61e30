/*
 * Runs DataLineMsgProxy.processRecord on one record and then calls the callback. Unlike
 * DataLineMsgProxy$6, it does not save the record.
 */
package com.tencent.mobileqq.app.proxy;

import com.tencent.mobileqq.data.DataLineMsgRecord;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import unnamed.ResultCallback3;

public class DataLineMsgProxy$5
  implements Runnable
{
  final DataLineMsgProxy this$0;
  final DataLineMsgRecord val$record;
  final ResultCallback3 val$callback;
  
  public DataLineMsgProxy$5(DataLineMsgProxy proxy, DataLineMsgRecord record, ResultCallback3 callback)
  {
    this.this$0 = proxy;
    this.val$record = record;
    this.val$callback = callback;
  }
  
  @Override
  public void run()
  {
    DataLineMsgProxy.processRecord(this.this$0, this.val$record);
    // onComplete is reached only if processRecord returns normally.
    this.val$callback.onComplete();
  }
}
