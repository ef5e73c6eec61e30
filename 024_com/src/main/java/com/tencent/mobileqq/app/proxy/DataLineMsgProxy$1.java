/*
 * Runs through the given DatabaseSession the SQL that creates, if absent, an index over the
 * groupId and msgId columns of the named table.
 */
package com.tencent.mobileqq.app.proxy;

import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import unnamed.DatabaseSession;

public class DataLineMsgProxy$1
  implements Runnable
{
  final DataLineMsgProxy this$0;
  final DatabaseSession val$entityManager;
  final String val$tableName;
  
  public DataLineMsgProxy$1(DataLineMsgProxy proxy, DatabaseSession entityManager, String tableName)
  {
    this.this$0 = proxy;
    this.val$entityManager = entityManager;
    this.val$tableName = tableName;
  }
  
  @Override
  public void run()
  {
    // For a table t the statement is "create index if not exists t_index ON t(groupId, msgId)", so
    // running it again changes nothing.
    StringBuilder sql = new StringBuilder().append("create index if not exists ").append(this.val$tableName).append("_index ON ").append(this.val$tableName).append("(groupId, msgId)");
    this.val$entityManager.execSql(sql.toString());
  }
}
