/*
 * Adapts Apache HttpClient's thread-safe connection manager so that its pool is a
 * DefaultHttpConnPool with connection garbage collection turned on. It adds housekeeping for
 * callers: closing idle and expired connections, counting pooled connections and shutting the pool
 * down. An IdleConnectionMonitor built around this manager is scheduled on a timeout monitor, so
 * startMonitor and stopMonitor control when that task runs.
 */
package com.syteria.http.base.impl;

import com.syteria.http.base.IHttpConnMananger;
import com.syteria.http.base.IHttpConnPool;
import com.syteria.service.net.base.ITimeoutMonitor;
import com.syteria.service.net.base.impl.DefaultTimeoutMonitor;

import java.util.concurrent.TimeUnit;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.AbstractConnPool;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

import unnamed.IdleConnectionMonitor;

public class DefaultHttpConnManager extends ThreadSafeClientConnManager
  implements IHttpConnMananger
{
  public ITimeoutMonitor timeoutMonitor = new DefaultTimeoutMonitor();
  public Runnable idleMonitorTask = new IdleConnectionMonitor(this);

  public DefaultHttpConnManager(HttpParams paramHttpParams, SchemeRegistry paramSchemeRegistry)
  {
    super(paramHttpParams, paramSchemeRegistry);
  }

  public final void closeIdle()
  {
    // Closes pooled connections that have been idle for more than 60 seconds.
    closeIdleConnections(60L, TimeUnit.SECONDS);
  }

  /**
   * Overrides the pool factory so every connection handed out comes from DefaultHttpConnPool,
   * built on the operator the superclass already holds.
   */
  protected AbstractConnPool createConnectionPool(HttpParams paramHttpParams)
  {
    DefaultHttpConnPool localDefaultHttpConnPool = new DefaultHttpConnPool(this.connOperator, paramHttpParams);
    localDefaultHttpConnPool.enableConnectionGC();
    return localDefaultHttpConnPool;
  }

  public final void closeExpired()
  {
    closeExpiredConnections();
  }

  public final IHttpConnPool getConnPool()
  {
    // The cast holds because createConnectionPool always returns a DefaultHttpConnPool, which
    // implements IHttpConnPool.
    return (IHttpConnPool)this.connectionPool;
  }

  public final void stopMonitor()
  {
    this.timeoutMonitor.removeCallbacks(this.idleMonitorTask);
  }

  public final void startMonitor()
  {
    this.timeoutMonitor.post(this.idleMonitorTask);
    // The task is posted twice: once to run right away and once more 30000 ms (30 s) later.
    this.timeoutMonitor.postDelayed(this.idleMonitorTask, 30000L);
  }

  public final int getConnectionCount()
  {
    return getConnectionsInPool();
  }

  public final void shutdownPool()
  {
    super.shutdown();
  }
}
