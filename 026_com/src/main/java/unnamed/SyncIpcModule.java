/*
 * IPC module that dispatches incoming calls by action name. A tips-info request and a tips click
 * are each handed to a background task through ThreadManager. A ping is answered at once through
 * the server's ipcModule with an empty success bundle.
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
  
  public SyncIpcModule(BelnoNorSyncServer paramBelnoNorSyncServer, String paramString)
  {
    super(paramString);
    this.server = paramBelnoNorSyncServer;
  }
  
  public EIPCResult onCall(String paramString, Bundle paramBundle, int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.i(QQPimDefineList.TAG, 2, "BelnoNorSyncServer.QIPCModule.onCall() action = " + paramString + " callbackId = " + paramInt);
    }
    if (QQPimDefineList.ACTION_GET_TIPS_INFO.equals(paramString))
    {
      String str1 = paramBundle.getString(QQPimDefineList.KEY_TIPS_PARAM);
      String str2 = paramBundle.getString(QQPimDefineList.KEY_TIPS_EXTRA);
      // TipsInfoTask later replies through callbackResult, using paramInt as the callback id, so
      // the caller is matched to this request.
      ThreadManager.post(new TipsInfoTask(this.server, str1, str2, paramInt), null, true);
    }
    else if (QQPimDefineList.ACTION_PING.equals(paramString))
    {
      this.server.ipcModule.callbackResult(paramInt, EIPCResult.createSuccessResult(new Bundle()));
    }
    else if (QQPimDefineList.ACTION_TIPS_CLICKED.equals(paramString))
    {
      // If the bundle has no tips type key, getInt gives 0.
      int i = paramBundle.getInt(QQPimDefineList.KEY_TIPS_TYPE);
      ThreadManager.post(new TipsRefreshTask(this.server, i), null, true);
    }
    // onCall returns null for every action. Unknown actions send no reply at all.
    return null;
  }
}
