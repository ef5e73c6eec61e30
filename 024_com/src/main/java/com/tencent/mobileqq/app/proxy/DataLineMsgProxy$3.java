/*
 * Passes a table update to the proxy's request sender: the content values, where clause and bind
 * arguments, with the given listener.
 */
package com.tencent.mobileqq.app.proxy;

import android.content.ContentValues;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import unnamed.DbRequestSender;

public class DataLineMsgProxy$3
  implements Runnable
{
  final DataLineMsgProxy this$0;
  final String val$table;
  final ContentValues val$values;
  final String val$whereClause;
  final String[] val$bindArgs;
  final DbRequestSender val$listener;
  
  public DataLineMsgProxy$3(DataLineMsgProxy proxy, String table, ContentValues values, String whereClause, String[] bindArgs, DbRequestSender listener)
  {
    this.this$0 = proxy;
    this.val$table = table;
    this.val$values = values;
    this.val$whereClause = whereClause;
    this.val$bindArgs = bindArgs;
    this.val$listener = listener;
  }
  
  @Override
  public void run()
  {
    // The leading pair is the string "0" and 0, and the code passed is 1. The delete in
    // DataLineMsgProxy$4 passes 2 in that place with the same leading pair.
    this.this$0.requestSender.executeUpdate(String.valueOf(0), 0, this.val$table, this.val$values, this.val$whereClause, this.val$bindArgs, 1, this.val$listener);
  }
}
