/*
 * Control over a pool of HTTP connections: counting them, reaching the pool, closing idle or
 * expired ones, running a monitor and shutting down.
 */
package com.syteria.http.base;

public abstract interface IHttpConnMananger
{
  public abstract int getConnectionCount();

  public abstract IHttpConnPool getConnPool();

  public abstract void closeIdle();

  public abstract void closeExpired();

  public abstract void stopMonitor();

  public abstract void startMonitor();

  public abstract void shutdownPool();
}
