/*
 * View of threads waiting for a pooled connection, plus a cap on connections per route.
 */
package com.syteria.http.base;

import java.util.ArrayList;

public abstract interface IHttpConnPool
{
  public abstract int getWaitingCount();

  public abstract ArrayList getWaitingHosts();

  public abstract void setMaxPerRoute(int paramInt);
}
