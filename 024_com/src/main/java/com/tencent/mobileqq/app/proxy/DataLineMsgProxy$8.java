/*
 * Stores a new thumbnail path for one message. It fetches the record by id and, if found, updates
 * the thumbPath column of the row whose msgId matches.
 */
package com.tencent.mobileqq.app.proxy;

import android.content.ContentValues;

import com.tencent.mobileqq.data.DataLineMsgRecord;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

public class DataLineMsgProxy$8
  implements Runnable
{
  final DataLineMsgProxy this$0;
  final long val$msgId;
  final String val$thumbPath;
  
  public DataLineMsgProxy$8(DataLineMsgProxy proxy, long msgId, String thumbPath)
  {
    this.this$0 = proxy;
    this.val$msgId = msgId;
    this.val$thumbPath = thumbPath;
  }
  
  @Override
  public void run()
  {
    DataLineMsgRecord record = this.this$0.getRecord(this.val$msgId);
    // The values are built before the null check, so when no record is found they are simply
    // dropped.
    ContentValues values = new ContentValues();
    values.put("thumbPath", this.val$thumbPath);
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
