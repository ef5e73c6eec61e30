/*
 * Processes one record with DataLineMsgProxy.processRecord, saves it through saveRecord with no
 * listener, then reports completion.
 */
package com.tencent.mobileqq.app.proxy;

import com.tencent.mobileqq.data.DataLineMsgRecord;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import unnamed.ResultCallback3;

public class DataLineMsgProxy$6
  implements Runnable
{
  final DataLineMsgProxy this$0;
  final DataLineMsgRecord val$record;
  final ResultCallback3 val$callback;
  
  public DataLineMsgProxy$6(DataLineMsgProxy proxy, DataLineMsgRecord record, ResultCallback3 callback)
  {
    this.this$0 = proxy;
    this.val$record = record;
    this.val$callback = callback;
  }
  
  @Override
  public void run()
  {
    DataLineMsgProxy.processRecord(this.this$0, this.val$record);
    // Processing comes first, so saveRecord gets the record as processRecord left it.
    this.this$0.saveRecord(this.val$record, null);
    this.val$callback.onComplete();
  }
}
