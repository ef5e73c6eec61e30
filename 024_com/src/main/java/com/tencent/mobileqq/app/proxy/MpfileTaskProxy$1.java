/*
 * Queues an insert of a clone of the given record into the table named by
 * MpfileTaskRecord.tableName() through the proxy's request sender, then calls onComplete.
 */
package com.tencent.mobileqq.app.proxy;

import com.welveno.mpfile.MpfileTaskRecord;

import unnamed.DbRequestSender;
import com.tencent.mobileqq.app.proxy.MpfileTaskProxy;
import unnamed.RecordBase;
import unnamed.ResultCallback3;

public class MpfileTaskProxy$1
  implements Runnable
{
  final MpfileTaskProxy this$0;
  final RecordBase val$source;
  final DbRequestSender val$listener;
  final ResultCallback3 val$callback;
  
  public MpfileTaskProxy$1(MpfileTaskProxy proxy, RecordBase source, DbRequestSender listener, ResultCallback3 callback)
  {
    this.this$0 = proxy;
    this.val$source = source;
    this.val$listener = listener;
    this.val$callback = callback;
  }
  
  @Override
  public void run()
  {
    // The source must be an MpfileTaskRecord; otherwise the cast throws a ClassCastException
    // before anything is sent.
    MpfileTaskRecord record = ((MpfileTaskRecord)this.val$source).clone();
    this.this$0.requestSender.send(String.valueOf(0), 0, MpfileTaskRecord.tableName(), record, 0, this.val$listener);
    this.val$callback.onComplete();
  }
}
