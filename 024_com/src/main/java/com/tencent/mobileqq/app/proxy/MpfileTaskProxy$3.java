/*
 * Passes a row delete to the proxy's request sender: the table, where clause and bind arguments,
 * with the given listener.
 */
package com.tencent.mobileqq.app.proxy;

import unnamed.DbRequestSender;
import com.tencent.mobileqq.app.proxy.MpfileTaskProxy;

public class MpfileTaskProxy$3
  implements Runnable
{
  final MpfileTaskProxy this$0;
  final String val$table;
  final String val$whereClause;
  final String[] val$bindArgs;
  final DbRequestSender val$listener;
  
  public MpfileTaskProxy$3(MpfileTaskProxy proxy, String table, String whereClause, String[] bindArgs, DbRequestSender listener)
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
    // Same call shape as the update in MpfileTaskProxy$2, with no values and code 2 in place of 1.
    this.this$0.requestSender.executeDelete(String.valueOf(0), 0, this.val$table, this.val$whereClause, this.val$bindArgs, 2, this.val$listener);
  }
}
