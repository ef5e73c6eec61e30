package unnamed;

import android.os.Bundle;

import com.belnonor.logic.TipsLogic;
import com.belnonor.service.BelnoNorSyncServer;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimTipsInfo;

import eipc.EIPCResult;

/**
 * Looks up tip info on a background thread and sends it back to the caller as a success result
 * under the given callback id.
 */
public class TipsInfoTask
  implements Runnable
{
  final BelnoNorSyncServer server;
  private String tipsParam;
  private String tipsExtra;
  private int callbackId;
  
  public TipsInfoTask(BelnoNorSyncServer paramBelnoNorSyncServer, String paramString1, String paramString2, int paramInt)
  {
    this.server = paramBelnoNorSyncServer;
    this.tipsParam = paramString1;
    this.tipsExtra = paramString2;
    this.callbackId = paramInt;
  }
  
  public void run()
  {
    try
    {
      QQPimTipsInfo localBelnoNorTipsInfo = new TipsLogic().getTipsInfo(this.server.getApplicationContext(), this.tipsParam, this.tipsExtra);
      if (QLog.isColorLevel()) {
        // This dereference throws if getTipsInfo returns null; the catch below then replies with the failure.
        QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncServer.getTipsInfo() " + localBelnoNorTipsInfo.tipsText);
      }
      Bundle localBundle = new Bundle();
      localBundle.putParcelable(QQPimDefineList.KEY_TIPS_INFO, localBelnoNorTipsInfo);
      this.server.ipcModule.callbackResult(this.callbackId, EIPCResult.createSuccessResult(localBundle));
      return;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
      try
      {
        this.server.ipcModule.callbackResult(this.callbackId, EIPCResult.createExceptionResult(localThrowable));
      }
      catch (Throwable localThrowable2)
      {
        localThrowable2.printStackTrace();
      }
    }
  }
}
