/*
 * Updates the serverPath and md5 columns of one stored message, each only when a value is given. A
 * null or empty serverPath, or a null or zero-length md5, is left out of the update.
 */
package com.tencent.mobileqq.app.proxy;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tencent.mobileqq.data.DataLineMsgRecord;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

public class DataLineMsgProxy$9
  implements Runnable
{
  final DataLineMsgProxy this$0;
  final long val$msgId;
  final String val$serverPath;
  final byte[] val$md5;
  
  public DataLineMsgProxy$9(DataLineMsgProxy proxy, long msgId, String serverPath, byte[] md5)
  {
    this.this$0 = proxy;
    this.val$msgId = msgId;
    this.val$serverPath = serverPath;
    this.val$md5 = md5;
  }
  
  @Override
  public void run()
  {
    DataLineMsgRecord record = this.this$0.getRecord(this.val$msgId);
    ContentValues values = new ContentValues();
    if (!TextUtils.isEmpty(this.val$serverPath)) {
      values.put("serverPath", this.val$serverPath);
    }
    if ((this.val$md5 != null) && (this.val$md5.length > 0)) {
      // The md5 bytes are stored as they are, as a byte-array value.
      values.put("md5", this.val$md5);
    }
    // Nothing is written when no record has this id, even if values were collected.
    if (record != null)
    {
      DataLineMsgProxy proxy = this.this$0;
      String table = proxy.tableName;
      String[] whereArgs = new String[1];
      whereArgs[0] = String.valueOf(record.msgId);
      proxy.update(table, values, "msgId=?", whereArgs, null);
    }
  }
}
