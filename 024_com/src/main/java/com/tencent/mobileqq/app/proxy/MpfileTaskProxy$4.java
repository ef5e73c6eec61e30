/*
 * Saves one MpfileTaskRecord through the proxy's saveRecord with no listener, then tells the
 * callback it has finished.
 */
package com.tencent.mobileqq.app.proxy;

import com.welveno.mpfile.MpfileTaskRecord;

import com.tencent.mobileqq.app.proxy.MpfileTaskProxy;
import unnamed.ResultCallback3;

public class MpfileTaskProxy$4
  implements Runnable
{
  final MpfileTaskProxy this$0;
  final MpfileTaskRecord val$record;
  final ResultCallback3 val$callback;
  
  public MpfileTaskProxy$4(MpfileTaskProxy proxy, MpfileTaskRecord record, ResultCallback3 callback)
  {
    this.this$0 = proxy;
    this.val$record = record;
    this.val$callback = callback;
  }
  
  @Override
  public void run()
  {
    this.this$0.saveRecord(this.val$record, null);
    // Reached only if saveRecord returns normally.
    this.val$callback.onComplete();
  }
}
