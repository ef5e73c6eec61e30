/*
 * Computes tips info on a worker thread and sends it back as the reply to one pending IPC call.
 * run asks TipsLogic for a QQPimTipsInfo from the server's application context and the two
 * strings. It puts the result in a Bundle as a parcelable and reports success under callbackId.
 * Any Throwable is reported as an exception result instead, so the caller gets a reply on both
 * paths.
 */
package unnamed;

import android.os.Bundle;

import com.belnonor.logic.TipsLogic;
import com.belnonor.service.BelnoNorSyncServer;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimTipsInfo;

import eipc.EIPCResult;

public class TipsInfoTask
  implements Runnable
{
  final BelnoNorSyncServer server;
  private String tipsParam;
  private String tipsExtra;
  private int callbackId;
  
  public TipsInfoTask(BelnoNorSyncServer server, String tipsParam, String tipsExtra, int callbackId)
  {
    this.server = server;
    this.tipsParam = tipsParam;
    this.tipsExtra = tipsExtra;
    this.callbackId = callbackId;
  }
  
  public void run()
  {
    try
    {
      QQPimTipsInfo tipsInfo = new TipsLogic().getTipsInfo(this.server.getApplicationContext(), this.tipsParam, this.tipsExtra);
      if (QLog.isColorLevel()) {
        // This dereference throws if getTipsInfo returns null; the catch below then replies with the failure.
        QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncServer.getTipsInfo() " + tipsInfo.tipsText);
      }
      Bundle result = new Bundle();
      result.putParcelable(QQPimDefineList.KEY_TIPS_INFO, tipsInfo);
      this.server.ipcModule.callbackResult(this.callbackId, EIPCResult.createSuccessResult(result));
      return;
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      try
      {
        this.server.ipcModule.callbackResult(this.callbackId, EIPCResult.createExceptionResult(e));
      }
      catch (Throwable callbackError)
      {
        // If sending the reply also fails, the error is only printed, because there is no other
        // channel left to report it on.
        callbackError.printStackTrace();
      }
    }
  }
}
