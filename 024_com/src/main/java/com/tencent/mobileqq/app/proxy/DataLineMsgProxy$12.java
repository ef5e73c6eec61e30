/*
 * Marks one stored message as not successful. It looks the record up by id, clears issuc on that
 * object and writes issuc=false to the row with the same msgId in the proxy's table.
 */
package com.tencent.mobileqq.app.proxy;

import android.content.ContentValues;

import com.tencent.mobileqq.data.DataLineMsgRecord;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

public class DataLineMsgProxy$12
  implements Runnable
{
  final DataLineMsgProxy this$0;
  final long val$msgId;
  
  public DataLineMsgProxy$12(DataLineMsgProxy proxy, long msgId)
  {
    this.this$0 = proxy;
    this.val$msgId = msgId;
  }
  
  @Override
  public void run()
  {
    DataLineMsgRecord record = this.this$0.getRecord(this.val$msgId);
    // An unknown id leaves both the in-memory record and the table unchanged.
    if (record != null)
    {
      record.issuc = false;
      ContentValues values = new ContentValues();
      values.put("issuc", Boolean.valueOf(false));
      this.this$0.update(this.this$0.tableName, values, "msgId=?", new String[] { String.valueOf(record.msgId) }, null);
    }
  }
}
