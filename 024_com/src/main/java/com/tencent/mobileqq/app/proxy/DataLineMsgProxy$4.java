/*
 * Passes a row delete to the proxy's request sender: the table, where clause and bind arguments,
 * with the given listener.
 */
package com.tencent.mobileqq.app.proxy;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import unnamed.DbRequestSender;

public class DataLineMsgProxy$4
  implements Runnable
{
  final DataLineMsgProxy this$0;
  final String val$table;
  final String val$whereClause;
  final String[] val$bindArgs;
  final DbRequestSender val$listener;
  
  public DataLineMsgProxy$4(DataLineMsgProxy proxy, String table, String whereClause, String[] bindArgs, DbRequestSender listener)
  {
    this.this$0 = proxy;
    this.val$table = table;
    this.val$whereClause = whereClause;
    this.val$bindArgs = bindArgs;
    this.val$listener = listener;
  }
  
  @Override
  public void run()
  {
    // Same call shape as the update in DataLineMsgProxy$3, but with no content values and code 2
    // in place of 1.
    this.this$0.requestSender.executeDelete(String.valueOf(0), 0, this.val$table, this.val$whereClause, this.val$bindArgs, 2, this.val$listener);
  }
}
