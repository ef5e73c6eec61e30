/*
 * Runnable that, when run, first asks the statistics utility to check whether contact aggregation
 * is needed and then starts the contact account filter sync. It keeps the server it was built
 * with.
 */
package unnamed;

import com.belnonor.service.BelnoNorSyncServer;
import com.tencent.belnonor.sdk.accesslayer.StatisticsFactory;
import com.tencent.belnonor.sdk.apps.contactaccountfilter.ContactAccountFilterAndGetTimeReminder;

public class ContactAggregationTask
  implements Runnable
{
  final BelnoNorSyncServer server;
  
  private ContactAggregationTask(BelnoNorSyncServer paramBelnoNorSyncServer)
  {
    this.server = paramBelnoNorSyncServer;
  }
  
  // The second parameter is unused; it only gives this constructor a distinct signature.
  public ContactAggregationTask(BelnoNorSyncServer paramBelnoNorSyncServer, SyncResultCallback2 paramSyncResultCallback2)
  {
    this(paramBelnoNorSyncServer);
  }
  
  public void run()
  {
    // The aggregation check runs before the filter sync, and neither call returns anything that
    // this task uses.
    StatisticsFactory.getStatisticsUtil().checkContactAggregationNeeded();
    ContactAccountFilterAndGetTimeReminder.getContactAccountFilterSync();
  }
}
