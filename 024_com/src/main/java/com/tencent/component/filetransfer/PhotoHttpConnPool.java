package com.tencent.component.filetransfer;

import com.tencent.component.filetransfer.base.IPhotoHttpConnPool;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.conn.tsccm.ConnPoolByRoute;
import org.apache.http.impl.conn.tsccm.RouteSpecificPool;
import org.apache.http.impl.conn.tsccm.WaitingThread;
import org.apache.http.params.HttpParams;

/**
 * Connection pool that can override the connection limit for each new route.
 */
public class PhotoHttpConnPool extends ConnPoolByRoute
  implements IPhotoHttpConnPool
{
  /**
   * -1 keeps the library default until setMaxConnections sets a positive value.
   */
  private int maxPerRoute = -1;

  public PhotoHttpConnPool(ClientConnectionOperator operator, HttpParams params) {
    super(operator, params);
  }

  @Override
  public final void setMaxConnections(int max) {
    if (max <= 0) {
      throw new IllegalArgumentException("max can not less than 0");
    }

    this.maxPerRoute = max;
  }

  @Override
  protected RouteSpecificPool newRouteSpecificPool(HttpRoute route)
  {
    // Affects only routes created after the limit is set; existing route pools keep their old
    // size.
    if (this.maxPerRoute > 0) {
      return new RouteSpecificPool(route, this.maxPerRoute);
    }
    return super.newRouteSpecificPool(route);
  }

  @Override
  public final int getMaxConnections()
  {
    // This counts threads waiting for a connection, not the configured maximum.
    return this.waitingThreads == null ? 0 : this.waitingThreads.size();
  }

  @Override
  public final ArrayList getConnections() {
    ArrayList list = new ArrayList();
    getLock().lock();
    try {
      Iterator it = this.waitingThreads.iterator();
      while (it.hasNext()) {
        WaitingThread item = (WaitingThread)it.next();

        // Lists the target host name of each waiting thread's route, one entry per waiting thread.
        list.add(item.getPool().getRoute().getTargetHost().getHostName());
      }
    } finally {
      getLock().unlock();
    }

    return list;
  }
}
