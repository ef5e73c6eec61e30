/*
 * Receives IPC calls for the sync server and picks a branch by the action string. Tips lookups and
 * tips clicks are posted as tasks to ThreadManager, so onCall itself does no work for them. A ping
 * is answered at once through the server's ipcModule. onCall returns null on every path, so any
 * reply reaches the caller through callbackResult with the same callbackId.
 */
package unnamed;

import android.os.Bundle;

import com.belnonor.service.BelnoNorSyncServer;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.qipc.QIPCModule;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqpim.QQPimDefineList;

import eipc.EIPCResult;

public class SyncIpcModule
  extends QIPCModule
{
  final BelnoNorSyncServer server;
  
  public SyncIpcModule(BelnoNorSyncServer server, String name)
  {
    super(name);
    this.server = server;
  }
  
  public EIPCResult onCall(String action, Bundle params, int callbackId)
  {
    if (QLog.isColorLevel()) {
      QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncServer.QIPCModule.onCall() action = " + action + " callbackId = " + callbackId);
    }
    if (QQPimDefineList.ACTION_GET_TIPS_INFO.equals(action))
    {
      String tipsParam = params.getString(QQPimDefineList.KEY_TIPS_PARAM);
      String tipsExtra = params.getString(QQPimDefineList.KEY_TIPS_EXTRA);
      ThreadManager.post(new TipsInfoTask(this.server, tipsParam, tipsExtra, callbackId), null, true);
    }
    else if (QQPimDefineList.ACTION_PING.equals(action))
    {
      // The ping reply carries an empty success bundle and only shows that the module is
      // reachable.
      this.server.ipcModule.callbackResult(callbackId, EIPCResult.createSuccessResult(new Bundle()));
    }
    else if (QQPimDefineList.ACTION_TIPS_CLICKED.equals(action))
    {
      int tipsType = params.getInt(QQPimDefineList.KEY_TIPS_TYPE);
      ThreadManager.post(new TipsRefreshTask(this.server, tipsType), null, true);
    }
    // An action that matches no branch also ends here, with no callback sent.
    return null;
  }
}
