/*
 * Stores a new local path for one message. It fetches the record by id and, if found, updates the
 * path column of the row whose msgId matches.
 */
package com.tencent.mobileqq.app.proxy;

import android.content.ContentValues;

import com.tencent.mobileqq.data.DataLineMsgRecord;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

public class DataLineMsgProxy$7
  implements Runnable
{
  final DataLineMsgProxy this$0;
  final long val$msgId;
  final String val$path;
  
  public DataLineMsgProxy$7(DataLineMsgProxy proxy, long msgId, String path)
  {
    this.this$0 = proxy;
    this.val$msgId = msgId;
    this.val$path = path;
  }
  
  @Override
  public void run()
  {
    DataLineMsgRecord record = this.this$0.getRecord(this.val$msgId);
    // The values are built before the null check, so when no record is found they are simply
    // dropped.
    ContentValues values = new ContentValues();
    values.put("path", this.val$path);
    if (record != null)
    {
      DataLineMsgProxy proxy = this.this$0;
      String table = proxy.tableName;
      String[] whereArgs = new String[1];
      // The where argument is taken from the fetched record's msgId.
      whereArgs[0] = String.valueOf(record.msgId);
      proxy.update(table, values, "msgId=?", whereArgs, null);
    }
  }
}
