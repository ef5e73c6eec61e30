/*
 * Keeps HttpClient's per-route connection pool, but lets callers give new route pools a custom
 * connection limit. It also reports how many threads are waiting for a connection and which target
 * hosts they are waiting on.
 */
package com.syteria.http.base.impl;

import com.syteria.http.base.IHttpConnPool;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.conn.tsccm.ConnPoolByRoute;
import org.apache.http.impl.conn.tsccm.RouteSpecificPool;
import org.apache.http.impl.conn.tsccm.WaitingThread;
import org.apache.http.params.HttpParams;

public class DefaultHttpConnPool extends ConnPoolByRoute
  implements IHttpConnPool
{
  /**
   * A value of -1 means no override, so new route pools keep the superclass default limit; the
   * setting only applies to route pools created after it is set.
   */
  private int maxPerRoute = -1;

  public DefaultHttpConnPool(ClientConnectionOperator paramClientConnectionOperator, HttpParams paramHttpParams)
  {
    super(paramClientConnectionOperator, paramHttpParams);
  }

  public final void setMaxPerRoute(int paramInt)
  {
    // Rejects zero as well as negative values, so once an override is set it is always positive.
    if (paramInt <= 0)
      throw new IllegalArgumentException("max can not less than 0");
    this.maxPerRoute = paramInt;
  }

  protected RouteSpecificPool newRouteSpecificPool(HttpRoute paramHttpRoute)
  {
    return this.maxPerRoute > 0 ? new RouteSpecificPool(paramHttpRoute, this.maxPerRoute) : super.newRouteSpecificPool(paramHttpRoute);
  }

  public final int getWaitingCount()
  {
    // Returns 0 when the waiting-thread queue has not been created.
    return this.waitingThreads == null ? 0 : this.waitingThreads.size();
  }

  public final ArrayList getWaitingHosts()
  {
    ArrayList localArrayList = new ArrayList();
    // Holds the pool lock while iterating, because other threads add to and remove from
    // waitingThreads under the same lock. Each waiting thread adds one entry, so two threads
    // waiting on the same route give that host name twice.
    getLock().lock();
    try
    {
      Iterator localIterator = this.waitingThreads.iterator();
      while (localIterator.hasNext())
        localArrayList.add(((WaitingThread)localIterator.next()).getPool().getRoute().getTargetHost().getHostName());
    }
    finally
    {
      getLock().unlock();
    }
    return localArrayList;
  }
}
