/*
 * Callback contract: accepts decides per filter whether onNotify receives the event.
 */
package com.cyrevel;

public abstract interface CyreVelObserver
{
  public abstract boolean accepts(Object paramObject);

  public abstract void onNotify(Object paramObject);
}
