/*
 * Main-thread half of the query in DataLineMsgProxy$13. It adds the loaded records to the front of
 * the proxy's message cache and passes the number the cache accepted to the callback.
 */
package com.tencent.mobileqq.app.proxy;

import com.tencent.mobileqq.data.DataLineMsgRecord;

import java.util.List;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

class DataLineMsgProxy$13$1
  implements Runnable
{
  final DataLineMsgProxy$13 this$1;
  final List val$records;
  
  DataLineMsgProxy$13$1(DataLineMsgProxy$13 task, List records)
  {
    this.this$1 = task;
    this.val$records = records;
  }
  
  @Override
  public void run()
  {
    int count = 0;
    if ((this.val$records != null) && (DataLineMsgProxy.getMsgCache(this.this$1.this$0) != null))
    {
      count = 0;
      for (DataLineMsgRecord record : (List<DataLineMsgRecord>)this.val$records) {
        // Only inserts for which insertFrontToList returns true are counted, so 5 records with 2
        // refused give 3.
        count = DataLineMsgProxy.getMsgCache(this.this$1.this$0).insertFrontToList(record) ? count + 1 : count;
      }
    }
    // The callback still gets 0 when the query gave null or there is no cache.
    if (this.this$1.val$callback != null) {
      this.this$1.val$callback.onCount(count);
    }
  }
}
