/*
 * Runnable that forwards the client, opId and args to the service's handleOperation, on whichever
 * thread runs it.
 */
package unnamed;

import com.syteria.business.service.QZoneBaseFeedService;
import com.syteria.component.util.QZLog;

public class FeedServiceTask
  implements Runnable
{
  final QZoneBaseFeedService service;
  final Object client;
  final int opId;
  final Object[] args;

  public FeedServiceTask(QZoneBaseFeedService service, Object client, int opId, Object[] args)
  {
    this.service = service;
    this.client = client;
    this.opId = opId;
    this.args = args;
  }

  @Override
  public void run()
  {
    try
    {
      this.service.handleOperation(this.client, this.opId, this.args);
    }
    catch (Exception e)
    {
      QZLog.e("QZoneLog", e.getMessage(), e);
    }
  }
}
