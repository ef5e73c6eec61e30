/*
 * Result callback that holds a server reference and drops any IPC result it receives. Its type
 * selects ContactAggregationTask's public constructor.
 */
package unnamed;

import com.belnonor.service.BelnoNorSyncServer;

import eipc.EIPCResult;
import eipc.EIPCResultCallback;

public class SyncResultCallback2
  implements EIPCResultCallback
{
  final BelnoNorSyncServer server;
  
  public SyncResultCallback2(BelnoNorSyncServer paramBelnoNorSyncServer)
  {
    this.server = paramBelnoNorSyncServer;
  }
  
  // The result is ignored.
  public void onCallback(EIPCResult paramEIPCResult) {}
}
