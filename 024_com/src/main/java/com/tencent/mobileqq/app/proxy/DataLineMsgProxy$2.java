/*
 * Queues an insert of a clone of the given record into the proxy's table through its request
 * sender, with the given listener, then calls onComplete.
 */
package com.tencent.mobileqq.app.proxy;

import com.tencent.mobileqq.data.DataLineMsgRecord;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import unnamed.DbRequestSender;
import unnamed.RecordBase;
import unnamed.ResultCallback3;

public class DataLineMsgProxy$2
  implements Runnable
{
  final DataLineMsgProxy this$0;
  final RecordBase val$source;
  final DbRequestSender val$listener;
  final ResultCallback3 val$callback;
  
  public DataLineMsgProxy$2(DataLineMsgProxy proxy, RecordBase source, DbRequestSender listener, ResultCallback3 callback)
  {
    this.this$0 = proxy;
    this.val$source = source;
    this.val$listener = listener;
    this.val$callback = callback;
  }
  
  @Override
  public void run()
  {
    // The source must be a DataLineMsgRecord; any other RecordBase fails the cast with a
    // ClassCastException before anything is sent.
    DataLineMsgRecord record = ((DataLineMsgRecord)this.val$source).clone();
    this.this$0.requestSender.send(String.valueOf(0), 0, this.this$0.tableName, record, 0, this.val$listener);
    // onComplete runs as soon as send returns.
    this.val$callback.onComplete();
  }
}
