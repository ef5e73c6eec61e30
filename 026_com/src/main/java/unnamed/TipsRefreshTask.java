/*
 * Background task posted for a tips click. It passes the clicked tips type and the server's
 * application context to onTipsClicked on a new TipsLogic.
 */
package unnamed;

import com.belnonor.logic.TipsLogic;
import com.belnonor.service.BelnoNorSyncServer;

public class TipsRefreshTask
  implements Runnable
{
  final BelnoNorSyncServer server;
  private int tipsType;
  
  public TipsRefreshTask(BelnoNorSyncServer paramBelnoNorSyncServer, int paramInt)
  {
    this.server = paramBelnoNorSyncServer;
    this.tipsType = paramInt;
  }
  
  public void run()
  {
    new TipsLogic().onTipsClicked(this.server.getApplicationContext(), this.tipsType);
  }
}
