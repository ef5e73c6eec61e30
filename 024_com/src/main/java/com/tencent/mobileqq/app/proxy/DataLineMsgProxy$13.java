/*
 * Loads the DataLine records for one uin and session type on the thread that runs it, then passes
 * them to the main thread. It opens a new DatabaseSession and first creates the table when
 * shouldCreateTable says so. It queries with a selection built from uin and session type, binding
 * the uin as the only argument, and closes the session. Last, it posts DataLineMsgProxy$13$1 to
 * the main looper, which updates the cache and calls back.
 */
package com.tencent.mobileqq.app.proxy;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.data.DataLineMsgRecord;

import java.util.List;

import unnamed.CountCallback;
import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;
import unnamed.DatabaseSession;

public class DataLineMsgProxy$13
  implements Runnable
{
  final DataLineMsgProxy this$0;
  final long val$uin;
  final int val$sessionType;
  final CountCallback val$callback;
  
  public DataLineMsgProxy$13(DataLineMsgProxy proxy, long uin, int sessionType, CountCallback callback)
  {
    this.this$0 = proxy;
    this.val$uin = uin;
    this.val$sessionType = sessionType;
    this.val$callback = callback;
  }
  
  @Override
  public void run()
  {
    DatabaseSession session = this.this$0.database.getEntityManagerFactory().createEntityManager();
    if (DataLineMsgProxy.shouldCreateTable(this.this$0.requestSender, this.this$0.tableName)) {
      this.this$0.requestSender.createTable(session);
    }
    List records = session.query(DataLineMsgRecord.class, DataLineMsgProxy.buildQuerySelection(this.this$0, this.val$uin, this.val$sessionType), new String[] { String.valueOf(this.val$uin) });
    session.close();
    // The session is already closed here, so the main-thread part works only on the returned list.
    new Handler(Looper.getMainLooper()).post(new DataLineMsgProxy$13$1(this, records));
  }
}
